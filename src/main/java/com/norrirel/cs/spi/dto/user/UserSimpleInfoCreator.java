package com.norrirel.cs.spi.dto.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for UserSimpleInfo; relies on its package-visible Parcel constructor and sizes typed arrays.
 */
final class UserSimpleInfoCreator implements Parcelable.Creator<UserSimpleInfo> {

    @Override
    public UserSimpleInfo createFromParcel(Parcel source) {
        return new UserSimpleInfo(source);
    }

    @Override
    public UserSimpleInfo[] newArray(int size) {
        return new UserSimpleInfo[size];
    }

}
