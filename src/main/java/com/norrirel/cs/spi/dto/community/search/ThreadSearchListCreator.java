/*
 * Rebuilds ThreadSearchList objects from a Parcel through its package-private constructor and
 * creates arrays of that type.
 */
package com.norrirel.cs.spi.dto.community.search;

import android.os.Parcel;
import android.os.Parcelable;

final class ThreadSearchListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new ThreadSearchList(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ThreadSearchList[size];
    }
}
