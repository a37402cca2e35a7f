package cn.brivovia.accountsdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a LoginInfo through its Parcel constructor and allocates
 * LoginInfo arrays of the requested size.
 */
final class LoginInfoCreator implements Parcelable.Creator<LoginInfo> {
    @Override
    public final LoginInfo createFromParcel(Parcel in) {
        return new LoginInfo(in);
    }

    @Override
    public final LoginInfo[] newArray(int size) {
        return new LoginInfo[size];
    }
}
