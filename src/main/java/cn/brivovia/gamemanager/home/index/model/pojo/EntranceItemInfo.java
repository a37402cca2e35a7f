/*
 * Keeps the start and end time strings of one entrance and carries them across parcels. The Parcel
 * constructor reads the fields in the order writeToParcel writes them.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entrance of the home entrance list, shown only between its start and end time (either may
 * be empty, meaning unbounded). Filled by fastjson through the setters.
 */
public class EntranceItemInfo implements Parcelable {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public EntranceItemInfo() {
    }

    /**
     * The order must match writeToParcel, startTime then endTime; any new field needs the same
     * position in both. A null string written by writeString reads back as null.
     */
    protected EntranceItemInfo(Parcel in) {
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    /**
     * Parcel and Bundle use this CREATOR to rebuild the object through the protected constructor.
     */
    public static final Parcelable.Creator<EntranceItemInfo> CREATOR = new Parcelable.Creator<EntranceItemInfo>() {
        @Override
        public EntranceItemInfo createFromParcel(Parcel in) {
            return new EntranceItemInfo(in);
        }

        @Override
        public EntranceItemInfo[] newArray(int size) {
            return new EntranceItemInfo[size];
        }
    };
}
