/*
 * Rebuilds NGGiftContent objects from a parcel through their parcel constructor, and allocates
 * NGGiftContent arrays of the requested size.
 */
package com.norrirel.cs.spi.dto.game;

import android.os.Parcel;
import android.os.Parcelable;

final class NGGiftContentCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new NGGiftContent(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new NGGiftContent[i];
    }
}
