/*
 * Carries one game activity's tips, name, URL, icon and stat flag as strings, and can be written
 * to and rebuilt from an Android Parcel.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GameActivityInfo implements Parcelable {

    public String activityTips;
    public String activityName;
    public String activityUrl;
    public String activityIcon;
    public String statFlag;

    public GameActivityInfo() {
    }

    /**
     * Reads the five strings in the exact order writeToParcel writes them; changing one order
     * without the other shifts every field.
     */
    protected GameActivityInfo(Parcel in) {
        activityTips = in.readString();
        activityName = in.readString();
        activityUrl = in.readString();
        activityIcon = in.readString();
        statFlag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(activityTips);
        parcel.writeString(activityName);
        parcel.writeString(activityUrl);
        parcel.writeString(activityIcon);
        parcel.writeString(statFlag);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays of them when unparceling.
     */
    public static final Creator<GameActivityInfo> CREATOR = new Creator<GameActivityInfo>() {
        @Override
        public GameActivityInfo createFromParcel(Parcel in) {
            return new GameActivityInfo(in);
        }

        @Override
        public GameActivityInfo[] newArray(int size) {
            return new GameActivityInfo[size];
        }
    };
}
