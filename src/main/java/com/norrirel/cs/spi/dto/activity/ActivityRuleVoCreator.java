/*
 * Creator wired as ActivityRuleVo.CREATOR. createFromParcel calls the Parcel constructor, and
 * newArray allocates an array of the requested size, all null.
 */
package com.norrirel.cs.spi.dto.activity;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivityRuleVoCreator implements Parcelable.Creator<ActivityRuleVo> {

    @Override
    public ActivityRuleVo createFromParcel(Parcel source) {
        return new ActivityRuleVo(source);
    }

    @Override
    public ActivityRuleVo[] newArray(int size) {
        return new ActivityRuleVo[size];
    }

}
