/*
 * Pairs a level name with the integer article id it points to. parse reads it from JSON, and it is
 * passed between components as a Parcelable, name first and then article.
 */
package cn.brivovia.gamemanager.model.game;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GameLevel implements Parcelable {
    public String name;
    public int article; // Ariticle ID

    public GameLevel() {}

    /**
     * The argument must not be null. A missing name gives an empty string, and a missing article
     * gives 0.
     */
    public static GameLevel parse(JSONObject json) {
        GameLevel l = new GameLevel();
        l.name = json.optString("name");
        l.article = json.optInt("article");
        return l;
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

    protected GameLevel(Parcel in) {
        this.name = in.readString();
        this.article = in.readInt();
    }

    public static final Parcelable.Creator<GameLevel> CREATOR = new Parcelable.Creator<GameLevel>() {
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
