/*
 * Holds one chat group's name, number and key, plus the JSON key names used to fill them.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏交流群信息
 */
public class GameQQGroupInfo implements Parcelable {
    public int gameId;
    public String name; //群名
    public String num;  //群号
    public String key;  //群key

    public GameQQGroupInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as name, key, num, the same order the Parcel constructor reads. gameId is not
        // written, so it is 0 after unparcelling.
        dest.writeString(this.name);
        dest.writeString(this.key);
        dest.writeString(this.num);
    }

    protected GameQQGroupInfo(Parcel in) {
        this.name = in.readString();
        this.key = in.readString();
        this.num = in.readString();
    }

    public static final Creator<GameQQGroupInfo> CREATOR = new GameQQGroupInfoCreator();
    public static final String QQ_GROUP_NAME = "qqGroupName"; //群名
    public static final String QQ_GROUP_NUM = "qqGroupNum"; //群号
    public static final String QQ_GROUP_KEY = "qqGroupKey"; //群key
}
