/*
 * Creator for VideoCategory. createFromParcel passes the Parcel to VideoCategory's Parcel
 * constructor, and newArray allocates a VideoCategory array of the requested length filled with
 * nulls.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCategoryCreator
        implements Parcelable.Creator {
    /**
     * constructor
     */
    VideoCategoryCreator() {
    }


    /**
     * @return createFromParcel
     */
    @Override
    public final Object createFromParcel(final Parcel source) {
        return new VideoCategory(source);
    }


    /**
     * @return newArray
     */
    @Override
    public final Object[] newArray(final int size) {
        return new VideoCategory[size];
    }
}
