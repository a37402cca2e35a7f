/*
 * Rebuilds VoteDetail instances from a Parcel and allocates typed VoteDetail arrays for Android's
 * Parcelable machinery.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class VoteDetailCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new VoteDetail(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new VoteDetail[i];
    }
}
