/*
 * Parcelable wrapper for the path of a local file picked from the gallery.
 */
package cn.brivovia.modules.forum.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册选中的本地文件
 */
public class SelectedFileInfo implements Parcelable {

    /**
     * 文件路径
     */
    public String path;

    public SelectedFileInfo(String path) {
        this.path = path;
    }

    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR; it reads the one
     * string that writeToParcel writes.
     */
    private SelectedFileInfo(Parcel in) {
        this.path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<SelectedFileInfo> CREATOR = new Creator<SelectedFileInfo>() {
        @Override
        public SelectedFileInfo createFromParcel(Parcel source) {
            return new SelectedFileInfo(source);
        }

        @Override
        public SelectedFileInfo[] newArray(int size) {
            return new SelectedFileInfo[size];
        }
    };
}
