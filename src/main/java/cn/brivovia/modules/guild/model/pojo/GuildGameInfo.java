/*
 * Builds flat game lists from a JSON object whose values are arrays of game objects, and passes
 * each game between Android components as a Parcelable. One parse overload pairs each key with the
 * next category title and stamps that title on every game under that key. The other overload keeps
 * the category id read from each game's own JSON. Both go from the object to parseToList to
 * parseToGame and join the per-key lists. Equality and hashing depend only on gameId.
 */
package cn.brivovia.modules.guild.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于展示游戏的游戏列表项信息类
 */
public class GuildGameInfo implements Parcelable {

    /**
     * 游戏Id
     */
    public long gameId;

    /**
     * 游戏图标
     */
    public String logoUrl;

    /**
     * 游戏名称
     */
    public String name;

    /**
     * 游戏状态
     */
    public int state;

    public String categoryTypeId;

    public int platformId;

    @Override
    public int hashCode() {
        // Hashes the decimal text of gameId, so gameId 42 hashes as "42".hashCode(), whatever the
        // other fields hold.
        return String.valueOf(gameId).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Equality is decided by hashCode alone, which depends only on gameId.
        return this.hashCode() == o.hashCode();
    }


    /**
     * 解析游戏字符串列表
     */
    public static ArrayList<GuildGameInfo> parse(JSONObject object, List<String> categoryTitles) {

        // A null object gives null, while an object with no usable arrays gives an empty list.
        if (object == null) {
            return null;
        }

        Iterator<String> keys = object.keys();

        Iterator<String> titles = categoryTitles.iterator();
        ArrayList<GuildGameInfo> list = new ArrayList<GuildGameInfo>();

        // Keys and titles are taken in step, in iterator order, and the loop stops when either
        // runs out; with three keys and two titles, the third key's games are ignored.
        while (keys.hasNext() && titles.hasNext()) {
            ArrayList<GuildGameInfo> data = parseToList(object.optJSONArray(keys.next()), titles.next());
            if (data != null) {
                list.addAll(data);
            }
        }

        return list;
    }

    /**
     * Returns null for a null or empty array. parseToGame never returns null, so the null check
     * drops nothing, and a non-object element becomes a game with default fields.
     */
    public static ArrayList<GuildGameInfo> parseToList(JSONArray jsonArray, String categoryTypeId) {
        int length = jsonArray == null ? 0 : jsonArray.length();
        if (length == 0) {
            return null;
        }

        ArrayList<GuildGameInfo> list = new ArrayList<>();
        GuildGameInfo data;
        for (int i = 0; i < length; i++) {
            data = parseToGame(jsonArray.optJSONObject(i), categoryTypeId);
            if (data != null) {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Creates a game even when jsonObject is null, leaving the numbers at 0 and the strings null.
     * The icon comes from "iconUrl" whenever that key exists, and otherwise from "logoUrl".
     */
    public static GuildGameInfo parseToGame(JSONObject jsonObject, String categoryTypeId) {
        GuildGameInfo game = new GuildGameInfo();
        if (jsonObject != null) {
            game.gameId = jsonObject.optInt("gameId");
            if (jsonObject.has("iconUrl")) {
                game.logoUrl = jsonObject.optString("iconUrl");
            } else {
                game.logoUrl = jsonObject.optString("logoUrl");
            }
            game.name = jsonObject.optString("name");
            game.state = jsonObject.optInt("state");
            game.platformId = jsonObject.optInt("platformId", 0);
            // Accepts both key spellings and stores the number as a string. For example, 5 becomes
            // "5", and a missing value becomes "0". The passed categoryTypeId then replaces it.
            if (jsonObject.has("categoryTypeId")) {
                game.categoryTypeId = String.valueOf(jsonObject.optInt("categoryTypeId", 0));
            } else {
                game.categoryTypeId = String.valueOf(jsonObject.optInt("categroyTypeId", 0));
            }
            game.categoryTypeId = categoryTypeId;
        }
        return game;
    }

    /**
     * 解析游戏字符串列表
     */
    public static ArrayList<GuildGameInfo> parse(JSONObject object) {

        // Takes no titles and reads every key, so each game keeps the category id found in its own
        // JSON.
        if (object == null) {
            return null;
        }

        Iterator<String> keys = object.keys();

        ArrayList<GuildGameInfo> list = new ArrayList<GuildGameInfo>();

        while (keys.hasNext()) {
            ArrayList<GuildGameInfo> data = parseToList(object.optJSONArray(keys.next()));
            if (data != null) {
                list.addAll(data);
            }
        }
        return list;
    }

    public static ArrayList<GuildGameInfo> parseToList(JSONArray jsonArray) {
        int length = jsonArray == null ? 0 : jsonArray.length();
        if (length == 0) {
            return null;
        }

        ArrayList<GuildGameInfo> list = new ArrayList<>();
        GuildGameInfo data;
        for (int i = 0; i < length; i++) {
            data = parseToGame(jsonArray.optJSONObject(i));
            if (data != null) {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * categoryTypeId holds the JSON number as text: "0" when neither key spelling is present, and
     * null when jsonObject is null.
     */
    public static GuildGameInfo parseToGame(JSONObject jsonObject) {
        GuildGameInfo game = new GuildGameInfo();
        if (jsonObject != null) {
            game.gameId = jsonObject.optInt("gameId");
            if (jsonObject.has("iconUrl")) {
                game.logoUrl = jsonObject.optString("iconUrl");
            } else {
                game.logoUrl = jsonObject.optString("logoUrl");
            }
            game.name = jsonObject.optString("name");
            game.state = jsonObject.optInt("state");
            game.platformId = jsonObject.optInt("platformId", 0);
            if (jsonObject.has("categoryTypeId")) {
                game.categoryTypeId = String.valueOf(jsonObject.optInt("categoryTypeId", 0));
            } else {
                game.categoryTypeId = String.valueOf(jsonObject.optInt("categroyTypeId", 0));
            }
        }
        return game;
    }

    public GuildGameInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes gameId, logoUrl, name, state and categoryTypeId in that order, and the private
        // constructor reads them back in the same order.
        dest.writeLong(this.gameId);
        dest.writeString(this.logoUrl);
        dest.writeString(this.name);
        dest.writeInt(this.state);
        dest.writeString(this.categoryTypeId);
    }

    private GuildGameInfo(Parcel in) {
        this.gameId = in.readLong();
        this.logoUrl = in.readString();
        this.name = in.readString();
        this.state = in.readInt();
        this.categoryTypeId = in.readString();
    }

    public static final Parcelable.Creator<GuildGameInfo> CREATOR = new Parcelable.Creator<GuildGameInfo>() {
        @Override
        public GuildGameInfo createFromParcel(Parcel source) {
            return new GuildGameInfo(source);
        }

        @Override
        public GuildGameInfo[] newArray(int size) {
            return new GuildGameInfo[size];
        }
    };
}
