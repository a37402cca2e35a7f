/*
 * Describes a corner marker with a content type, an image URL and a description, and parcels those
 * three fields. timeDesc is display-only and is dropped when the marker is parceled.
 */
package cn.brivovia.gamemanager.model.content;

import android.os.Parcel;
import android.os.Parcelable;

public class CornerMarker implements Parcelable {

    public int contentType;
    public String cornerUrl;
    /**
     * desc starts as an empty string, but a null desc written to a Parcel is read back as null, so
     * a rebuilt marker can hold null here.
     */
    public String desc = "";

    // 显示时间用的描述，不参与序列化
    public String timeDesc = "";

    public CornerMarker() {

    }

    public static final Parcelable.Creator<CornerMarker> CREATOR = new Parcelable.Creator<CornerMarker>() {
        @Override
        public CornerMarker createFromParcel(Parcel source) {
            return new CornerMarker(source);
        }

        @Override
        public CornerMarker[] newArray(int size) {
            return new CornerMarker[size];
        }
    };

    /**
     * timeDesc is not read here, so a rebuilt marker keeps its initializer value, the empty
     * string.
     */
    protected CornerMarker(Parcel in) {
        this.contentType = in.readInt();
        this.cornerUrl = in.readString();
        this.desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.contentType);
        dest.writeString(this.cornerUrl);
        dest.writeString(this.desc);
    }
}
