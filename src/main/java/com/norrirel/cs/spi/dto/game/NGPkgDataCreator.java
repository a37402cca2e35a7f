/*
 * Rebuilds NGPkgData objects from a parcel through their parcel constructor, and allocates
 * NGPkgData arrays of the requested size.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

final class NGPkgDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new NGPkgData(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new NGPkgData[i];
    }
}
