/*
 * Activity rule holder parceled as a string, an int, two longs and an int. The two times use
 * writeLong and readLong, so their full 64-bit range survives.
 */
package com.norrirel.cs.spi.dto.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityRuleVo implements Parcelable {

    public String rulesObject;
    public int name;
    public long beginTime;
    public long endTime;
    public int activityId;

    ActivityRuleVo(Parcel in) {
        rulesObject = in.readString();
        name = in.readInt();
        // beginTime and endTime must be read with readLong to match writeLong. Using readInt here
        // would split each value and shift every later field.
        beginTime = in.readLong();
        endTime = in.readLong();
        activityId = in.readInt();
    }

    public ActivityRuleVo() {
    }

    public static final Creator<ActivityRuleVo> CREATOR = new ActivityRuleVoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rulesObject);
        dest.writeInt(name);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
        dest.writeInt(activityId);
    }
}
