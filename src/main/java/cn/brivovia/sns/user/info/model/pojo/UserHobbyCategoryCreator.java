/*
 * Unparcels UserHobbyCategory by calling its Parcel constructor, and provides typed
 * UserHobbyCategory arrays of the requested size.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of UserHobbyCategory.
 */
final class UserHobbyCategoryCreator implements Parcelable.Creator<UserHobbyCategory> {

    @Override
    public final UserHobbyCategory createFromParcel(Parcel in) {
        return new UserHobbyCategory(in);
    }

    @Override
    public final UserHobbyCategory[] newArray(int size) {
        return new UserHobbyCategory[size];
    }
}
