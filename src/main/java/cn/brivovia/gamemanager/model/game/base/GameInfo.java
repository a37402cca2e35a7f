/*
 * Pairs a game id with its package name so the two can be passed between Android components as a
 * Parcelable; writeToParcel writes the id and then the name, and the Parcel constructor must read
 * them back in that same order.
 */
package cn.brivovia.gamemanager.model.game.base;

import android.os.Parcel;
import android.os.Parcelable;

public class GameInfo implements Parcelable {
    public int gameId;
    public String pkgName;

    public GameInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gameId);
        dest.writeString(this.pkgName);
    }

    protected GameInfo(Parcel in) {
        this.gameId = in.readInt();
        this.pkgName = in.readString();
    }

    public static final Parcelable.Creator<GameInfo> CREATOR = new Parcelable.Creator<GameInfo>() {
        @Override
        public GameInfo createFromParcel(Parcel source) {
            return new GameInfo(source);
        }

        @Override
        public GameInfo[] newArray(int size) {
            return new GameInfo[size];
        }
    };
}
