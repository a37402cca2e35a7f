/*
 * Builds BarrageList objects by passing the Parcel to BarrageList's Parcel constructor, which
 * reads from the current position onward, and returns BarrageList arrays of the requested size
 * filled with nulls.
 */
package com.norrirel.cs.spi.dto.user.feed.barrage;

import android.os.Parcel;
import android.os.Parcelable;

final class BarrageListCreator
        implements Parcelable.Creator {
    /**
     * constructor
     */
    BarrageListCreator() {
    }


    /**
     * @return createFromParcel
     */
    @Override
    public final Object createFromParcel(final Parcel source) {
        return new BarrageList(source);
    }


    /**
     * @return newArray
     */
    @Override
    public final Object[] newArray(final int size) {
        return new BarrageList[size];
    }
}
