/*
 * Creator for Pagination.CREATOR. createFromParcel delegates to the Parcel constructor, and
 * newArray returns a null-filled array.
 */
package com.norrirel.cs.spi.dto;

import android.os.Parcel;
import android.os.Parcelable;

final class PaginationCreator implements Parcelable.Creator<Pagination> {

    @Override
    public Pagination createFromParcel(Parcel source) {
        return new Pagination(source);
    }

    @Override
    public Pagination[] newArray(int size) {
        return new Pagination[size];
    }

}
