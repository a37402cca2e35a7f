/*
 * Rebuilds AegisChallengeResult through its Parcel constructor, which must read fields in the
 * order they were written.
 */
package cn.brivovia.library.aegis;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that rebuilds AegisChallengeResult from a Parcel.
 */
final class AegisChallengeResultCreator implements Parcelable.Creator<AegisChallengeResult> {
    @Override
    public final AegisChallengeResult createFromParcel(Parcel parcel) {
        return new AegisChallengeResult(parcel);
    }

    @Override
    public final AegisChallengeResult[] newArray(int size) {
        // Slots stay null.
        return new AegisChallengeResult[size];
    }
}
