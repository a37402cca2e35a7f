package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for NGGameInfo; relies on its package-visible Parcel constructor and sizes typed arrays.
 */
final class NGGameInfoCreator implements Parcelable.Creator<NGGameInfo> {

    @Override
    public NGGameInfo createFromParcel(Parcel source) {
        return new NGGameInfo(source);
    }

    @Override
    public NGGameInfo[] newArray(int size) {
        return new NGGameInfo[size];
    }

}
