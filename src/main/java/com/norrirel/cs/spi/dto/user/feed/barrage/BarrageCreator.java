/*
 * Rebuilds Barrage objects from a Parcel by calling Barrage's package-private Parcel constructor,
 * and returns typed Barrage arrays of the requested length filled with nulls.
 */
package com.norrirel.cs.spi.dto.user.feed.barrage;

import android.os.Parcel;
import android.os.Parcelable;

final class BarrageCreator
        implements Parcelable.Creator {
    /**
     * constructor
     */
    BarrageCreator() {
    }


    /**
     * @return createFromParcel
     */
    @Override
    public final Object createFromParcel(final Parcel source) {
        return new Barrage(source);
    }


    /**
     * @return newArray
     */
    @Override
    public final Object[] newArray(final int size) {
        return new Barrage[size];
    }
}
