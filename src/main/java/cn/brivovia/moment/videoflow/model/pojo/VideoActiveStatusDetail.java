/*
 * Parcelable status of a seasonal activity, with integer status codes and display strings for its
 * start and end. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so any new field must be added at the same position in both. ACTIVE_TYPE_SHOW and
 * ACTIVE_TYPE_NOT_BEGIN share the value 1, so a status of 1 equals both constants.
 */
package cn.brivovia.moment.videoflow.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoActiveStatusDetail implements Parcelable {

    public static final int ACTIVE_TYPE_NOT_SHOW = 0;
    public static final int ACTIVE_TYPE_SHOW = 1;
    public static final int ACTIVE_TYPE_BEGIN = 2;
    public static final int ACTIVE_TYPE_END = 3;
    public static final int ACTIVE_TYPE_NOT_BEGIN = 1;


    public String eggImgUrl;
    public int status;
    public String statusDesc;
    public String startTime;
    public String startTimeDesc;
    public String endTime;
    public String endTimeDesc;

    public VideoActiveStatusDetail() {
    }

    protected VideoActiveStatusDetail(Parcel in) {
        eggImgUrl = in.readString();
        status = in.readInt();
        statusDesc = in.readString();
        startTime = in.readString();
        startTimeDesc = in.readString();
        endTime = in.readString();
        endTimeDesc = in.readString();
    }


    /**
     * Rebuilds instances through the Parcel constructor, which depends on the write order below.
     */
    public static final Creator<VideoActiveStatusDetail> CREATOR = new Creator<VideoActiveStatusDetail>() {
        @Override
        public VideoActiveStatusDetail createFromParcel(Parcel in) {
            return new VideoActiveStatusDetail(in);
        }

        @Override
        public VideoActiveStatusDetail[] newArray(int size) {
            return new VideoActiveStatusDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eggImgUrl);
        dest.writeInt(status);
        dest.writeString(statusDesc);
        dest.writeString(startTime);
        dest.writeString(startTimeDesc);
        dest.writeString(endTime);
        dest.writeString(endTimeDesc);
    }
}
