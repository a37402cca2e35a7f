/*
 * Creator for VideoItem. createFromParcel calls VideoItem's package-private Parcel constructor,
 * and newArray returns a VideoItem array of the requested length filled with nulls.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoItemCreator
        implements Parcelable.Creator {
    /**
     * constructor
     */
    VideoItemCreator() {
    }


    /**
     * @return createFromParcel
     */
    @Override
    public final Object createFromParcel(final Parcel source) {
        return new VideoItem(source);
    }


    /**
     * @return newArray
     */
    @Override
    public final Object[] newArray(final int size) {
        return new VideoItem[size];
    }
}
