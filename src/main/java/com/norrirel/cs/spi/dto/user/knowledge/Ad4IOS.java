/*
 * Parcelable holder for one promotional entry: poster and link URLs, a position string, an
 * activity id and name, and start and end times. The Parcel constructor and writeToParcel walk
 * these seven fields in one fixed order of strings, an int and two longs.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

public class Ad4IOS
        implements Parcelable {
    /**
     * The framework looks this up by name; Ad4IOSCreator calls the Parcel constructor.
     */
    public static final Creator<Ad4IOS> CREATOR = new Ad4IOSCreator();
    /**
     * 横幅
     */
    public String posterUrl;
    public String position;
    /**
     * 活动Id
     */
    public int activityId;
    /**
     * 点击链接
     */
    public String linkUrl;
    /**
     * 活动名称
     */
    public String activityName;
    /**
     * 结束时间
     */
    public long endTime;
    /**
     * 活动开始时间
     */
    public long startTime;


    /**
     * constructor
     */
    public Ad4IOS() {
    }


    /**
     * constructor
     */
    Ad4IOS(final Parcel in) {
        this.posterUrl = in.readString();
        this.position = in.readString();
        this.activityId = in.readInt();
        this.linkUrl = in.readString();
        this.activityName = in.readString();
        // endTime is read before startTime because writeToParcel writes them in that order;
        // reading them the other way round would silently swap the two values.
        this.endTime = in.readLong();
        this.startTime = in.readLong();
    }


    /**
     * @return describe contents
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * writeToParcel
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.posterUrl);
        dest.writeString(this.position);
        dest.writeInt(this.activityId);
        dest.writeString(this.linkUrl);
        dest.writeString(this.activityName);
        dest.writeLong(this.endTime);
        dest.writeLong(this.startTime);
    }
}
