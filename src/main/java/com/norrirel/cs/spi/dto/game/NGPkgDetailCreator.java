/*
 * Rebuilds NGPkgDetail objects from a parcel through their parcel constructor, and allocates
 * NGPkgDetail arrays of the requested size.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

final class NGPkgDetailCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new NGPkgDetail(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new NGPkgDetail[i];
    }
}
