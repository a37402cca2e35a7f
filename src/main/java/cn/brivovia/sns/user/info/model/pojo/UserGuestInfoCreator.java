/*
 * Rebuilds a UserGuestInfo from a parcel using its Parcel constructor, and creates typed arrays of
 * the given size.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of UserGuestInfo.
 */
final class UserGuestInfoCreator implements Parcelable.Creator<UserGuestInfo> {

    @Override
    public final UserGuestInfo createFromParcel(Parcel in) {
        return new UserGuestInfo(in);
    }

    @Override
    public final UserGuestInfo[] newArray(int size) {
        return new UserGuestInfo[size];
    }
}
