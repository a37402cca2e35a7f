/*
 * Creator for VideoList. createFromParcel forwards the Parcel to VideoList's Parcel constructor,
 * which reads the page and then the list, and newArray returns a VideoList array filled with
 * nulls.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoListCreator
        implements Parcelable.Creator {
    /**
     * constructor
     */
    VideoListCreator() {
    }


    /**
     * @return createFromParcel
     */
    @Override
    public final Object createFromParcel(final Parcel source) {
        return new VideoList(source);
    }


    /**
     * @return newArray
     */
    @Override
    public final Object[] newArray(final int size) {
        return new VideoList[size];
    }
}
