/*
 * Creator for Ad4IOSList. createFromParcel passes the Parcel to Ad4IOSList's Parcel constructor,
 * and newArray gives the framework an Ad4IOSList array of the requested length filled with nulls.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

final class Ad4IOSListCreator
        implements Parcelable.Creator {
    /**
     * constructor
     */
    Ad4IOSListCreator() {
    }


    /**
     * @return createFromParcel
     */
    @Override
    public final Object createFromParcel(final Parcel source) {
        return new Ad4IOSList(source);
    }


    /**
     * @return newArray
     */
    @Override
    public final Object[] newArray(final int size) {
        return new Ad4IOSList[size];
    }
}
