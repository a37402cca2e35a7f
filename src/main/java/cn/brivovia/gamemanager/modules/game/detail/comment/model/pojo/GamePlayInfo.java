/*
 * Holds whether the commenter bought the game and a text describing their play time, behind
 * getters and setters, and passes both through a Parcel.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏游玩信息
 */
public class GamePlayInfo implements Parcelable {

    /**
     * 是否买过
     */
    private boolean isBought;
    /**
     * 玩过时长描述
     */
    private String playedTimeDesc;

    public boolean getIsBought() {
        return isBought;
    }

    public void setIsBought(boolean isBought) {
        this.isBought = isBought;
    }

    public String getPlayedTimeDesc() {
        return playedTimeDesc;
    }

    public void setPlayedTimeDesc(String playedTimeDesc) {
        this.playedTimeDesc = playedTimeDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes in as one byte, 1 for true. The constructor reads these two values in
        // this order and treats any non-zero byte as true.
        dest.writeByte(this.isBought ? (byte) 1 : (byte) 0);
        dest.writeString(this.playedTimeDesc);
    }

    public GamePlayInfo() {
    }

    protected GamePlayInfo(Parcel in) {
        this.isBought = in.readByte() != 0;
        this.playedTimeDesc = in.readString();
    }

    public static final Creator<GamePlayInfo> CREATOR = new Creator<GamePlayInfo>() {
        @Override
        public GamePlayInfo createFromParcel(Parcel source) {
            return new GamePlayInfo(source);
        }

        @Override
        public GamePlayInfo[] newArray(int size) {
            return new GamePlayInfo[size];
        }
    };
}
