/*
 * Recreates UserDefaultInfo objects from a parcel via their Parcel constructor, and allocates
 * typed arrays for them.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of UserDefaultInfo.
 */
final class UserDefaultInfoCreator implements Parcelable.Creator<UserDefaultInfo> {

    @Override
    public final UserDefaultInfo createFromParcel(Parcel in) {
        return new UserDefaultInfo(in);
    }

    @Override
    public final UserDefaultInfo[] newArray(int size) {
        return new UserDefaultInfo[size];
    }
}
