/*
 * Rebuilds HotBoardDTO objects from a Parcel through its Parcel constructor and creates arrays of
 * that type for the platform.
 */
package com.norrirel.cs.spi.dto.community.search;

import android.os.Parcel;
import android.os.Parcelable;

final class HotBoardDTOCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new HotBoardDTO(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new HotBoardDTO[size];
    }
}
