/*
 * Creator wired as NGPagination.CREATOR. It delegates to the Parcel constructor, and newArray
 * yields an array with every slot null.
 */
package com.norrirel.cs.spi.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class NGPaginationCreator implements Parcelable.Creator<NGPagination> {

    @Override
    public NGPagination createFromParcel(Parcel source) {
        return new NGPagination(source);
    }

    @Override
    public NGPagination[] newArray(int size) {
        return new NGPagination[size];
    }

}
