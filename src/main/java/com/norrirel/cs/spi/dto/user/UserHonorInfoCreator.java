package com.norrirel.cs.spi.dto.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for UserHonorInfo; relies on its package-visible Parcel constructor and sizes typed arrays.
 */
final class UserHonorInfoCreator implements Parcelable.Creator<UserHonorInfo> {

    @Override
    public UserHonorInfo createFromParcel(Parcel source) {
        return new UserHonorInfo(source);
    }

    @Override
    public UserHonorInfo[] newArray(int size) {
        return new UserHonorInfo[size];
    }

}
