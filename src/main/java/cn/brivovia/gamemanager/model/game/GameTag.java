/*
 * Represents one tag attached to a game, parsed from JSON either singly or as a list. Through
 * Taggable it shows its tag name and no icon. It is passed between components as a Parcelable in
 * the field order tagId, tagName, statId, gameId.
 */
package cn.brivovia.gamemanager.model.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameTag implements Parcelable, Taggable {

    public int tagId;
    public String tagName;
    public String statId;
    /**
     * parse does not read this field, so it stays 0 unless it is assigned or restored from a
     * Parcel.
     */
    public int gameId;

    public GameTag() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tagId);
        dest.writeString(this.tagName);
        dest.writeString(this.statId);
        dest.writeInt(this.gameId);
    }

    protected GameTag(Parcel in) {
        this.tagId = in.readInt();
        this.tagName = in.readString();
        this.statId = in.readString();
        this.gameId = in.readInt();
    }

    public static final Creator<GameTag> CREATOR = new Creator<GameTag>() {
        public GameTag createFromParcel(Parcel source) {
            return new GameTag(source);
        }

        public GameTag[] newArray(int size) {
            return new GameTag[size];
        }
    };

    /**
     * A null input gives null. A missing tagId becomes 0, and missing strings become empty.
     */
    public static GameTag parse(JSONObject json) {
        if (null == json) {
            return null;
        }
        GameTag gameTag = new GameTag();
        gameTag.tagId = json.optInt("tagId");
        gameTag.tagName = json.optString("tagName");
        gameTag.statId = json.optString("statId");
        return gameTag;
    }

    /**
     * Elements that are not objects parse to null and are still added, so the list can hold null
     * entries. Returns null for a null or empty array.
     */
    public static ArrayList<GameTag> parse(JSONArray array) {
        if (null == array) {
            return null;
        }
        ArrayList<GameTag> gameTagList = new ArrayList<>();
        GameTag gameTag;
        for (int i = 0; i < array.length(); i++) {
            gameTag = GameTag.parse(array.optJSONObject(i));
            gameTagList.add(gameTag);
        }
        if (gameTagList.size() > 0) {
            return gameTagList;
        }
        return null;
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        return null;
    }

    @Override
    public String getName() {
        return tagName;
    }
}
