/*
 * Creator for CategoryList. createFromParcel passes the Parcel to CategoryList's Parcel
 * constructor to rebuild one object, and newArray allocates a CategoryList array of the requested
 * length filled with nulls.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryListCreator
        implements Parcelable.Creator {
    /**
     * constructor
     */
    CategoryListCreator() {
    }


    /**
     * @return createFromParcel
     */
    @Override
    public final Object createFromParcel(final Parcel source) {
        return new CategoryList(source);
    }


    /**
     * @return newArray
     */
    @Override
    public final Object[] newArray(final int size) {
        return new CategoryList[size];
    }
}
