/*
 * Links a game id to its forum board URL. parse fills it from JSON, and it is passed between
 * components as a Parcelable. The constructor reads the int and then the string, in the order
 * writeToParcel writes them.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GameForum implements Parcelable {
    public int gameId;

    public String boardUrl;

    public GameForum() {}

    /**
     * The argument must not be null. A missing gameId becomes 0, and a missing boardUrl becomes an
     * empty string.
     */
    public static GameForum parse(JSONObject json) {
        GameForum gf = new GameForum();
        gf.gameId = json.optInt("gameId");
        gf.boardUrl = json.optString("boardUrl");
        return gf;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gameId);
        dest.writeString(this.boardUrl);
    }

    protected GameForum(Parcel in) {
        this.gameId = in.readInt();
        this.boardUrl = in.readString();
    }

    public static final Creator<GameForum> CREATOR = new Creator<GameForum>() {
        @Override
        public GameForum createFromParcel(Parcel source) {
            return new GameForum(source);
        }

        @Override
        public GameForum[] newArray(int size) {
            return new GameForum[size];
        }
    };
}
