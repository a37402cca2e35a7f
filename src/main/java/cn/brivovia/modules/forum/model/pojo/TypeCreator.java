/*
 * Rebuilds Type instances from a Parcel and allocates typed Type arrays for Android's Parcelable
 * machinery.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class TypeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Type(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Type[i];
    }
}
