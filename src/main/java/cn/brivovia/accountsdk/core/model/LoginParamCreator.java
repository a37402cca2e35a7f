package cn.brivovia.accountsdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds a LoginParam through its Parcel constructor and allocates
 * LoginParam arrays of the requested size.
 */
final class LoginParamCreator implements Parcelable.Creator<LoginParam> {
    @Override
    public final LoginParam createFromParcel(Parcel in) {
        return new LoginParam(in);
    }

    @Override
    public final LoginParam[] newArray(int size) {
        return new LoginParam[size];
    }
}
