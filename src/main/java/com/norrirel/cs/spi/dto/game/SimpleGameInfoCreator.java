/*
 * Rebuilds SimpleGameInfo objects from a parcel through their parcel constructor, and allocates
 * SimpleGameInfo arrays of the requested size.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

final class SimpleGameInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SimpleGameInfo(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SimpleGameInfo[i];
    }
}
