/*
 * Rebuilds ThreadSearchDTO objects from a Parcel through its package-private constructor and
 * creates arrays of that type.
 */
package com.norrirel.cs.spi.dto.community.search;

import android.os.Parcel;
import android.os.Parcelable;

final class ThreadSearchDTOCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ThreadSearchDTO(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ThreadSearchDTO[size];
    }
}
