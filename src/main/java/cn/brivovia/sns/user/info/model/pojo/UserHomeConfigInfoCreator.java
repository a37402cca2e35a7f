/*
 * Rebuilds UserHomeConfigInfo objects from a Parcel through their Parcel constructor, and
 * allocates typed arrays of them for Android's Parcelable machinery.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class UserHomeConfigInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UserHomeConfigInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserHomeConfigInfo[size];
    }
}
