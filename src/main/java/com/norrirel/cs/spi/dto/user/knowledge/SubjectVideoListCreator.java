/*
 * Creator for SubjectVideoList. createFromParcel delegates to SubjectVideoList's Parcel
 * constructor, which reads three nested Parcelables, and newArray returns a SubjectVideoList array
 * of the requested size filled with nulls.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

final class SubjectVideoListCreator
        implements Parcelable.Creator {
    /**
     * constructor
     */
    SubjectVideoListCreator() {
    }


    /**
     * @return createFromParcel
     */
    @Override
    public final Object createFromParcel(final Parcel source) {
        return new SubjectVideoList(source);
    }


    /**
     * @return newArray
     */
    @Override
    public final Object[] newArray(final int size) {
        return new SubjectVideoList[size];
    }
}
