/*
 * Holds one key/value pair of a video request header and parcels the two strings key first, then
 * value; the Parcel constructor reads them back in that order. PostVideo collects these pairs into
 * a map.
 */
package cn.brivovia.gamemanager.model.content.video;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoHeader implements Parcelable {
    public String key;
    public String value;

    public VideoHeader() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    protected VideoHeader(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild headers, including inside lists read with createTypedArrayList.
     */
    public static final Creator<VideoHeader> CREATOR = new Creator<VideoHeader>() {
        @Override
        public VideoHeader createFromParcel(Parcel in) {
            return new VideoHeader(in);
        }

        @Override
        public VideoHeader[] newArray(int size) {
            return new VideoHeader[size];
        }
    };
}
