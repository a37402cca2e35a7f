/*
 * Rebuilds NGGameReserve objects from a parcel through their parcel constructor, and allocates
 * NGGameReserve arrays of the requested size.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

final class NGGameReserveCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new NGGameReserve(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new NGGameReserve[i];
    }
}
