/*
 * Rebuilds UserHobbyTag objects from a Parcel through its Parcel constructor and makes typed
 * arrays of a given size for Android's Parcelable machinery.
 */
package cn.brivovia.sns.user.hobby.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of UserHobbyTag.
 */
final class UserHobbyTagCreator implements Parcelable.Creator<UserHobbyTag> {

    @Override
    public final UserHobbyTag createFromParcel(Parcel in) {
        return new UserHobbyTag(in);
    }

    @Override
    public final UserHobbyTag[] newArray(int size) {
        return new UserHobbyTag[size];
    }
}
