/*
 * Holds one game group's name, key and number as strings, plus a game id, and can be written to an
 * Android Parcel.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏群组
 */
public class GameQQGroup implements Parcelable {
    public static final String QQ_GROUP_NAME = "qqGroupName";
    public static final String QQ_GROUP_KEY = "qqGroupKey";
    public static final String QQ_GROUP_NUM = "qqGroupNum";

    public String name;
    public String key;
    public String num;
    public int gameId;

    public GameQQGroup() {
    }

    public static final Creator<GameQQGroup> CREATOR = new Creator<GameQQGroup>() {
        @Override
        public GameQQGroup createFromParcel(Parcel in) {
            return new GameQQGroup(in);
        }

        @Override
        public GameQQGroup[] newArray(int size) {
            return new GameQQGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name, key and num, and the Parcel constructor reads these three back in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(key);
        parcel.writeString(num);
    }

    protected GameQQGroup(Parcel in) {
        name = in.readString();
        key = in.readString();
        num = in.readString();
    }
}
