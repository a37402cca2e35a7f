/*
 * Award result holder moved across a Parcel as string, string, int, string, int. The amount stays
 * a string, so no numeric parsing happens here.
 */
package com.norrirel.cs.spi.dto.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityGetAwardVo implements Parcelable {

    public String imageUrl;
    public String awardAmt;
    public int result;
    public String tips;
    public int awardType;


    /**
     * The interleaved string and int reads must follow writeToParcel exactly. Reading tips before
     * result would consume an int slot as a string.
     */
    ActivityGetAwardVo(Parcel in) {
        imageUrl = in.readString();
        awardAmt = in.readString();
        result = in.readInt();
        tips = in.readString();
        awardType = in.readInt();
    }

    public ActivityGetAwardVo() {
    }

    public static final Creator<ActivityGetAwardVo> CREATOR = new ActivityGetAwardVoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(awardAmt);
        dest.writeInt(result);
        dest.writeString(tips);
        dest.writeInt(awardType);
    }
}
