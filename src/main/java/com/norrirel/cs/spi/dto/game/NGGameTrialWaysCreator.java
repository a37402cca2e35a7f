/*
 * Rebuilds NGGameTrialWays objects from a parcel through their parcel constructor, and allocates
 * NGGameTrialWays arrays of the requested size.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

final class NGGameTrialWaysCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new NGGameTrialWays(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new NGGameTrialWays[i];
    }
}
