/*
 * Rebuilds NGGameInfoExt objects from a parcel through their parcel constructor, and allocates
 * NGGameInfoExt arrays when the framework asks.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

final class NGGameInfoExtCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new NGGameInfoExt(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new NGGameInfoExt[i];
    }
}
