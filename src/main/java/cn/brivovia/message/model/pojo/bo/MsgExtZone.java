/*
 * Holds an extension part of a message: a time, a belong string and a nested FootZone. They are
 * parcelled as long, then string, then the FootZone.
 */
package cn.brivovia.message.model.pojo.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgExtZone implements Parcelable {
    /**
     * Android rebuilds instances through this field; createFromParcel goes through the protected
     * constructor.
     */
    public static final Creator<MsgExtZone> CREATOR = new Creator<MsgExtZone>() {
        @Override
        public MsgExtZone createFromParcel(Parcel in) {
            return new MsgExtZone(in);
        }

        @Override
        public MsgExtZone[] newArray(int size) {
            return new MsgExtZone[size];
        }
    };
    private long time;
    private String belong;
    /**
     * May be null; writeParcelable and readParcelable carry a null through as null.
     */
    private FootZone footZone;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public FootZone getFootZone() {
        return footZone;
    }

    public void setFootZone(FootZone footZone) {
        this.footZone = footZone;
    }

    public MsgExtZone() {
    }

    @Override
    public String toString() {
        // footZone is wrapped in quotes like a string and expands through FootZone's toString.
        return "MsgExtZone{" +
                "time=" + time +
                ", belong='" + belong + '\'' +
                ", footZone='" + footZone + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeString(belong);
        dest.writeParcelable(footZone, flags);
    }

    protected MsgExtZone(Parcel in) {
        this.time = in.readLong();
        this.belong = in.readString();
        // FootZone's class loader lets readParcelable resolve the class name that writeParcelable
        // stored.
        this.footZone = in.readParcelable(FootZone.class.getClassLoader());
    }
}
