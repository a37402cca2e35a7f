/*
 * Turns a parcel back into a UserGuest through its Parcel constructor, and makes typed UserGuest
 * arrays.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of UserGuest.
 */
final class UserGuestCreator implements Parcelable.Creator<UserGuest> {

    @Override
    public final UserGuest createFromParcel(Parcel in) {
        return new UserGuest(in);
    }

    @Override
    public final UserGuest[] newArray(int size) {
        return new UserGuest[size];
    }
}
