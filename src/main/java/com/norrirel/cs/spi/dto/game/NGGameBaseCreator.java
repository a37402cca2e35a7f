package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for NGGameBase; relies on its package-visible Parcel constructor and sizes typed arrays.
 */
final class NGGameBaseCreator implements Parcelable.Creator<NGGameBase> {

    @Override
    public NGGameBase createFromParcel(Parcel source) {
        return new NGGameBase(source);
    }

    @Override
    public NGGameBase[] newArray(int size) {
        return new NGGameBase[size];
    }

}
