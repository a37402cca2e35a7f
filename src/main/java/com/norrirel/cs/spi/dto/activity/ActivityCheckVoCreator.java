/*
 * Parcelable.Creator that rebuilds ActivityCheckVo objects by passing the Parcel to their
 * constructor. newArray allocates arrays of the requested size with null slots.
 */
package com.norrirel.cs.spi.dto.activity;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivityCheckVoCreator implements Parcelable.Creator<ActivityCheckVo> {

    @Override
    public ActivityCheckVo createFromParcel(Parcel source) {
        return new ActivityCheckVo(source);
    }

    @Override
    public ActivityCheckVo[] newArray(int size) {
        return new ActivityCheckVo[size];
    }

}
