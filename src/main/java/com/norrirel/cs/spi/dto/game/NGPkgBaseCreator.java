/*
 * Rebuilds NGPkgBase objects from a parcel through their parcel constructor, and allocates
 * NGPkgBase arrays of the requested size.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

final class NGPkgBaseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new NGPkgBase(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new NGPkgBase[i];
    }
}
