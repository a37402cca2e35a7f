/*
 * Wraps a single share URL so it can travel in a Parcel. The constructor reads back the one string
 * that writeToParcel writes, and toString prints it in quotes for logs.
 */
package cn.brivovia.gamemanager.model.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享信息
 */
public class ShareInfo implements Parcelable {
    public String shareUrl;

    public ShareInfo() {
    }

    /**
     * Being protected, this constructor lets a subclass reuse the read of shareUrl.
     */
    protected ShareInfo(Parcel in) {
        shareUrl = in.readString();
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ShareInfo{" +
                "shareUrl='" + shareUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareUrl);
    }
}
