/*
 * Recreates a UserGuildInfo from a parcel through its Parcel constructor, and allocates typed
 * arrays of the requested size.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of UserGuildInfo.
 */
final class UserGuildInfoCreator implements Parcelable.Creator<UserGuildInfo> {

    @Override
    public final UserGuildInfo createFromParcel(Parcel in) {
        return new UserGuildInfo(in);
    }

    @Override
    public final UserGuildInfo[] newArray(int size) {
        return new UserGuildInfo[size];
    }
}
