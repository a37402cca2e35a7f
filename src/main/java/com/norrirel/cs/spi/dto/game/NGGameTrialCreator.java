/*
 * Rebuilds NGGameTrial objects from a parcel through their parcel constructor, and allocates
 * NGGameTrial arrays of the requested size.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

final class NGGameTrialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new NGGameTrial(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new NGGameTrial[i];
    }
}
