/*
 * Parcelable holder for the splash update response; SplashOperation1701 fills it and puts it into
 * its result Bundle.
 */
package cn.brivovia.gamemanager.startup.splash;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 闪屏图更新请求（1701）的结果：图片地址、背景图地址和有效时间段
 */
public class SplashResult implements Parcelable {
    public String img_url;
    public String background_url;
    public long start_time;
    public long expire_time;

    public SplashResult() {
    }

    /**
     * Read order must match writeToParcel: two strings, then two longs.
     */
    protected SplashResult(Parcel in) {
        img_url = in.readString();
        background_url = in.readString();
        start_time = in.readLong();
        expire_time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img_url);
        dest.writeString(background_url);
        dest.writeLong(start_time);
        dest.writeLong(expire_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel rebuilds an instance through the protected constructor; newArray only
     * allocates an array of empty slots.
     */
    public static final Creator<SplashResult> CREATOR = new Creator<SplashResult>() {
        @Override
        public SplashResult createFromParcel(Parcel in) {
            return new SplashResult(in);
        }

        @Override
        public SplashResult[] newArray(int size) {
            return new SplashResult[size];
        }
    };
}
