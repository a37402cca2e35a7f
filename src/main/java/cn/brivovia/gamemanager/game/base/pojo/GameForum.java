/*
 * Holds a game id and its board URL decoded from server JSON, and carries them between components
 * as a Parcelable. It has no JSON writer.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GameForum implements Parcelable {

    public int gameId;
    public String boardUrl;

    public GameForum() {

    }

    /**
     * obj must be non-null. A missing gameId becomes 0 and a missing boardUrl becomes an empty
     * string.
     */
    public static GameForum parse(JSONObject obj) {
        GameForum forum = new GameForum();
        forum.gameId = obj.optInt("gameId");
        forum.boardUrl = obj.optString("boardUrl");
        return forum;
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

    /**
     * Reads gameId and then boardUrl, matching writeToParcel. Changing the order on only one side
     * breaks both reads.
     */
    GameForum(Parcel in) {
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
