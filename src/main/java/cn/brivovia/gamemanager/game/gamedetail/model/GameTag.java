/*
 * Represents a game tag with an id, a display name and a statistics id. It is parsed from JSON,
 * parcelable, and exposed through Taggable by its name with no icon.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.game.Taggable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameTag implements Parcelable, Taggable {

    public int tagId;
    public String tagName;
    public String statId;
    /**
     * Not read by parse, so it stays 0 after parsing, but it is still written to and read from
     * parcels.
     */
    public int gameId;

    public static GameTag parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        GameTag tag = new GameTag();
        // Keys that are absent give 0 for tagId and empty strings for the two text fields.
        tag.tagId = jsonObject.optInt("tagId");
        tag.tagName = jsonObject.optString("tagName");
        tag.statId = jsonObject.optString("statId");
        return tag;
    }

    public static ArrayList<GameTag> parse(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }

        ArrayList<GameTag> tags = new ArrayList<>();
        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.optJSONObject(i);
            // Elements that are not objects are not skipped: parse(null) returns null, so the list
            // can hold null entries and its size equals the array length.
            tags.add(GameTag.parse(jsonObject));
        }

        // An empty array gives null instead of an empty list.
        if (tags.size() > 0) {
            return tags;
        }
        return null;
    }

    public GameTag() {
    }

    protected GameTag(Parcel in) {
        this.tagId = in.readInt();
        this.tagName = in.readString();
        this.statId = in.readString();
        this.gameId = in.readInt();
    }

    @Override
    public String getName() {
        return tagName;
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        // No tag provides an icon.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order tagId, tagName, statId, gameId must match the Parcel constructor.
        dest.writeInt(this.tagId);
        dest.writeString(this.tagName);
        dest.writeString(this.statId);
        dest.writeInt(this.gameId);
    }

    public static final Parcelable.Creator<GameTag> CREATOR = new Parcelable.Creator<GameTag>() {
        @Override
        public GameTag createFromParcel(Parcel source) {
            return new GameTag(source);
        }

        @Override
        public GameTag[] newArray(int size) {
            return new GameTag[size];
        }
    };
}
