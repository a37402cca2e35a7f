/*
 * Creator for Ad4IOS. createFromParcel hands the Parcel to Ad4IOS's package-private constructor,
 * and newArray returns an Ad4IOS array of the given size filled with nulls.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

final class Ad4IOSCreator
        implements Parcelable.Creator {
    /**
     * constructor
     */
    Ad4IOSCreator() {
    }


    /**
     * @return createFromParcel
     */
    @Override
    public final Object createFromParcel(final Parcel source) {
        return new Ad4IOS(source);
    }


    /**
     * @return newArray
     */
    @Override
    public final Object[] newArray(final int size) {
        return new Ad4IOS[size];
    }
}
