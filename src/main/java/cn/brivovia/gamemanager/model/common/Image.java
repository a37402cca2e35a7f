/*
 * Carries an image's URL, width and height, and moves them through an Android Parcel:
 * writeToParcel writes url, width and height in that order, and the Parcel constructor reads them
 * back in the same order when CREATOR rebuilds the object.
 */
package cn.brivovia.gamemanager.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张图片：地址和原始宽高
 */
public class Image implements Parcelable {
    public String url;
    public int width;
    public int height;

    public Image() {
    }

    /**
     * The reads must match writeToParcel's order exactly; swapping or adding a field on one side
     * only shifts every later value.
     */
    protected Image(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors in the parcel.
        return 0;
    }

    /**
     * The Parcelable machinery finds this field by its name CREATOR; newArray returns an array of
     * the requested size filled with nulls.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
