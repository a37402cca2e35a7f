/*
 * Carries a game's id, name and logo URL as a Parcelable, with a toString that prints all three.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 简单的Game, 仅包含gameid, 名称, 图标url.
 */
public class SimpleGame implements Parcelable {
    public int gameId;
    public String gameName;
    public String logoUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    public SimpleGame() {
    }

    @Override
    public String toString() {
        return "SimpleGame{" +
                "gameId=" + gameId +
                ", gameName='" + gameName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes gameId and tags it as an Integer, so the constructor must read it with
        // readValue and a cast, not with readInt.
        dest.writeValue(this.gameId);
        dest.writeString(this.gameName);
        dest.writeString(this.logoUrl);
    }

    protected SimpleGame(Parcel in) {
        // The cast to Integer matches the tagged value that writeValue wrote, and the result
        // unboxes into the int field.
        this.gameId = (Integer) in.readValue(int.class.getClassLoader());
        this.gameName = in.readString();
        this.logoUrl = in.readString();
    }

    public static final Creator<SimpleGame> CREATOR = new Creator<SimpleGame>() {
        @Override
        public SimpleGame createFromParcel(Parcel source) {
            return new SimpleGame(source);
        }

        @Override
        public SimpleGame[] newArray(int size) {
            return new SimpleGame[size];
        }
    };
}
