/*
 * Holds a named game event with its display time and passes it between Android components as a
 * Parcelable, writing and reading its two strings in one fixed order.
 */
package cn.brivovia.gamemanager.model.game.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏活动
 */

public class GameEvent implements Parcelable {

    public String name;
    /**
     * 展示时间，如2月26日
     */
    public String showTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.showTime);
    }

    public GameEvent() {
    }

    /**
     * Reads name and then showTime, in the order writeToParcel writes them; swapping either side
     * would put each value into the other field.
     */
    protected GameEvent(Parcel in) {
        this.name = in.readString();
        this.showTime = in.readString();
    }

    public static final Creator<GameEvent> CREATOR = new Creator<GameEvent>() {
        @Override
        public GameEvent createFromParcel(Parcel source) {
            return new GameEvent(source);
        }

        @Override
        public GameEvent[] newArray(int size) {
            return new GameEvent[size];
        }
    };
}
