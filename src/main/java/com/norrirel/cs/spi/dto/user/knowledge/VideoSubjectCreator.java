/*
 * Creator for VideoSubject. createFromParcel hands the Parcel to VideoSubject's package-private
 * constructor to read all its fields, and newArray returns a VideoSubject array filled with nulls.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoSubjectCreator
        implements Parcelable.Creator {
    /**
     * constructor
     */
    VideoSubjectCreator() {
    }


    /**
     * @return createFromParcel
     */
    @Override
    public final Object createFromParcel(final Parcel source) {
        return new VideoSubject(source);
    }


    /**
     * @return newArray
     */
    @Override
    public final Object[] newArray(final int size) {
        return new VideoSubject[size];
    }
}
