/*
 * Creator exposed as ActivityGetAwardVo.CREATOR. It rebuilds instances through the package-private
 * Parcel constructor, and newArray returns an array whose slots are all null.
 */
package com.norrirel.cs.spi.dto.activity;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivityGetAwardVoCreator implements Parcelable.Creator<ActivityGetAwardVo> {

    @Override
    public ActivityGetAwardVo createFromParcel(Parcel source) {
        return new ActivityGetAwardVo(source);
    }

    @Override
    public ActivityGetAwardVo[] newArray(int size) {
        return new ActivityGetAwardVo[size];
    }

}
