package cn.brivovia.accountsdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a UserProfile through its Parcel constructor and allocates
 * UserProfile arrays of the requested size.
 */
final class UserProfileCreator implements Parcelable.Creator<UserProfile> {
    @Override
    public final UserProfile createFromParcel(Parcel in) {
        return new UserProfile(in);
    }

    @Override
    public final UserProfile[] newArray(int size) {
        return new UserProfile[size];
    }
}
