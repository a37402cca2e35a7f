/*
 * A plain bean holding a content type code and a default value string for messages of unknown
 * type, which can be written to and read back from an Android Parcel.
 */
package cn.brivovia.im.biz.chat.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class UnknownMessageTypeDefaultInfo implements Parcelable {
    /**
     * chat type for unknown message
     */
    public int contentType;
    /**
     * default value for unknown message
     */
    public String defaultValue;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.contentType);
        dest.writeString(this.defaultValue);
    }

    public UnknownMessageTypeDefaultInfo() {
    }

    /**
     * Reads the int, then the string, matching the order in writeToParcel; changing one order
     * without the other misreads both fields.
     */
    protected UnknownMessageTypeDefaultInfo(Parcel in) {
        this.contentType = in.readInt();
        this.defaultValue = in.readString();
    }

    /**
     * Used by the Parcelable framework to rebuild single instances and arrays of them.
     */
    public static final Parcelable.Creator<UnknownMessageTypeDefaultInfo> CREATOR = new Parcelable.Creator<UnknownMessageTypeDefaultInfo>() {
        @Override
        public UnknownMessageTypeDefaultInfo createFromParcel(Parcel source) {
            return new UnknownMessageTypeDefaultInfo(source);
        }

        @Override
        public UnknownMessageTypeDefaultInfo[] newArray(int size) {
            return new UnknownMessageTypeDefaultInfo[size];
        }
    };
}
