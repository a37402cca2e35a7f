/*
 * Rebuilds Video instances from a Parcel and allocates typed Video arrays for Android's Parcelable
 * machinery.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Video(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Video[i];
    }
}
