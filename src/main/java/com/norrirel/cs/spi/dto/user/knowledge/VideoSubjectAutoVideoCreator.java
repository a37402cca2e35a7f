/*
 * Creator for VideoSubjectAutoVideo. createFromParcel passes the Parcel to VideoSubjectAutoVideo's
 * package-private constructor, which reads the list and then the feed id, and newArray returns a
 * typed array filled with nulls.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoSubjectAutoVideoCreator
        implements Parcelable.Creator {
    /**
     * constructor
     */
    VideoSubjectAutoVideoCreator() {
    }


    /**
     * @return createFromParcel
     */
    @Override
    public final Object createFromParcel(final Parcel source) {
        return new VideoSubjectAutoVideo(source);
    }


    /**
     * @return newArray
     */
    @Override
    public final Object[] newArray(final int size) {
        return new VideoSubjectAutoVideo[size];
    }
}
