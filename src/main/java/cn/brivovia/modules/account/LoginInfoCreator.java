/*
 * Parcelable creator that rebuilds LoginInfo through its Parcel constructor and allocates typed
 * arrays of the requested size.
 */
package cn.brivovia.modules.account;

import android.os.Parcel;
import android.os.Parcelable;

final class LoginInfoCreator implements Parcelable.Creator<LoginInfo> {

    @Override
    public LoginInfo createFromParcel(Parcel source) {
        return new LoginInfo(source);
    }

    @Override
    public LoginInfo[] newArray(int size) {
        return new LoginInfo[size];
    }

}
