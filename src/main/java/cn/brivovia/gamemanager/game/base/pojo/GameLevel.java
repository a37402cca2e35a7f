/*
 * Holds a name and an integer article value from server JSON, and carries them as a Parcelable. It
 * has no JSON writer.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GameLevel implements Parcelable {
    public String name;
    public int article;

    public GameLevel() {

    }

    /**
     * obj must be non-null. A missing name becomes an empty string and a missing article becomes
     * 0.
     */
    public static GameLevel parse(JSONObject obj) {
        GameLevel level = new GameLevel();
        level.name = obj.optString("name");
        level.article = obj.optInt("article");
        return level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.article);
    }

    /**
     * Reads the string and then the int, the same order writeToParcel uses.
     */
    GameLevel(Parcel in) {
        this.name = in.readString();
        this.article = in.readInt();
    }

    public static final Creator<GameLevel> CREATOR = new Creator<GameLevel>() {
        @Override
        public GameLevel createFromParcel(Parcel source) {
            return new GameLevel(source);
        }

        @Override
        public GameLevel[] newArray(int size) {
            return new GameLevel[size];
        }
    };
}
