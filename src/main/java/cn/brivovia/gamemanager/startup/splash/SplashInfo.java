/*
 * Data holder for one splash that can travel in an Intent or Bundle through Parcelable; the parcel
 * constructor and writeToParcel must read and write the same fields in the same order.
 */
package cn.brivovia.gamemanager.startup.splash;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条推广闪屏的信息（由 SplashManager 从存储的 JSON 读出）
 */
public class SplashInfo implements Parcelable {
    public String localPath;
    public String code;
    public String name;
    public String url;
    public int urlType;
    public String clickUrl;
    public int clickType;
    public int gameId;

    public SplashInfo() {
    }

    /**
     * Reads five strings and three ints, interleaved exactly as writeToParcel writes them; adding
     * or reordering a field means changing both methods together, or every later field is read
     * wrongly.
     */
    protected SplashInfo(Parcel in) {
        localPath = in.readString();
        code = in.readString();
        name = in.readString();
        url = in.readString();
        urlType = in.readInt();
        clickUrl = in.readString();
        clickType = in.readInt();
        gameId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(urlType);
        dest.writeString(clickUrl);
        dest.writeInt(clickType);
        dest.writeInt(gameId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * The Parcelable mechanism looks up CREATOR by name to rebuild instances from a parcel.
     */
    public static final Creator<SplashInfo> CREATOR = new Creator<SplashInfo>() {
        @Override
        public SplashInfo createFromParcel(Parcel in) {
            return new SplashInfo(in);
        }

        @Override
        public SplashInfo[] newArray(int size) {
            return new SplashInfo[size];
        }
    };
}
