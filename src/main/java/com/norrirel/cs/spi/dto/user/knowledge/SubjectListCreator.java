/*
 * Creator for SubjectList. createFromParcel forwards the Parcel to SubjectList's package-private
 * constructor, and newArray returns a SubjectList array of the given size filled with nulls.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

final class SubjectListCreator
        implements Parcelable.Creator {
    /**
     * constructor
     */
    SubjectListCreator() {
    }


    /**
     * @return createFromParcel
     */
    @Override
    public final Object createFromParcel(final Parcel source) {
        return new SubjectList(source);
    }


    /**
     * @return newArray
     */
    @Override
    public final Object[] newArray(final int size) {
        return new SubjectList[size];
    }
}
