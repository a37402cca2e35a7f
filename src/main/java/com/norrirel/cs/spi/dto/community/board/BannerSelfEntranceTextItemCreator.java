/*
 * Rebuilds BannerSelfEntranceTextItem objects from a Parcel through its Parcel constructor, and
 * creates arrays of that type for the platform.
 */
package com.norrirel.cs.spi.dto.community.board;

import android.os.Parcel;
import android.os.Parcelable;

final class BannerSelfEntranceTextItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new BannerSelfEntranceTextItem(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BannerSelfEntranceTextItem[size];
    }
}
