/*
 * Rebuilds VoteInfo instances from a Parcel and allocates typed VoteInfo arrays for Android's
 * Parcelable machinery.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class VoteInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new VoteInfo(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new VoteInfo[i];
    }
}
