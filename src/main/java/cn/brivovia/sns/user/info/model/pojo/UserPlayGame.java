/*
 * Holds one game entry, of the kind UserPlayGameInfo keeps in its list, filled either from a
 * server JSON object by parseUserPlayGame or from a Parcel through UserPlayGameCreator.
 * writeToParcel and the Parcel constructor move the same eleven fields in the same order, so the
 * two must change together. clone gives a field-by-field copy.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UserPlayGame implements Parcelable, Cloneable {
    /**
     * JSON keys read by parseUserPlayGame, one per instance field below.
     */
    public static final String KEY_PROPERTY_GAME_GAMEID = "gameId";
    public static final String KEY_PROPERTY_GAME_GAMEOLDID = "gameOldId";
    public static final String KEY_PROPERTY_GAME_NAME = "name";
    public static final String KEY_PROPERTY_GAME_SHORTNAME = "shortName";
    public static final String KEY_PROPERTY_GAME_ICONURL = "iconUrl";
    public static final String KEY_PROPERTY_GAME_ISSIMPLE = "isSimple";
    public static final String KEY_PROPERTY_GAME_PLAYTYPE = "playType";
    public static final String KEY_PROPERTY_GAME_SERVERURL = "serverUrl";
    public static final String KEY_PROPERTY_GAME_CATEGORY = "category";
    public static final String KEY_PROPERTY_GAME_ISFOLLOWENABLE = "isFollowEnable";
    public static final String KEY_PROPERTY_GAME_VISIBLE = "isVisible";

    /**
     * Android looks up this static CREATOR to unparcel instances, and UserPlayGameInfo passes it
     * to readTypedList for its list.
     */
    public static final Creator<UserPlayGame> CREATOR = new UserPlayGameCreator();

    public int gameId;
    public int gameOldId;
    public String name;
    public String shortName;
    public String iconUrl;
    public boolean isSimple;
    public int playType;
    public String serverUrl;
    public String category;
    public boolean isFollowEnable;

    /**
     * True only for objects made with the no-arg constructor; parseUserPlayGame overwrites it with
     * optBoolean, which gives false when the key is absent.
     */
    public boolean isVisible = true;

    public UserPlayGame() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; booleans travel as one byte,
     * with non-zero meaning true.
     */
    UserPlayGame(Parcel in) {
        gameId = in.readInt();
        gameOldId = in.readInt();
        name = in.readString();
        shortName = in.readString();
        iconUrl = in.readString();
        isSimple = in.readByte() != 0;
        playType = in.readInt();
        serverUrl = in.readString();
        category = in.readString();
        isFollowEnable = in.readByte() != 0;
        isVisible = in.readByte() != 0;
    }

    /**
     * 从JSON数据中解析出UserPlayGame
     *
     * @param jo 服务器返回的JSON数据
     * @return 解析结果，jo为null时返回null
     */
    public static UserPlayGame parseUserPlayGame(JSONObject jo) {
        UserPlayGame userPlayGame = null;
        // A null input yields null rather than an empty object; missing or mistyped keys fall back
        // to the org.json opt defaults (0, false or an empty string) instead of throwing.
        if (jo != null) {
            userPlayGame = new UserPlayGame();
            userPlayGame.gameId = jo.optInt(KEY_PROPERTY_GAME_GAMEID);
            userPlayGame.gameOldId = jo.optInt(KEY_PROPERTY_GAME_GAMEOLDID);
            userPlayGame.name = jo.optString(KEY_PROPERTY_GAME_NAME);
            userPlayGame.shortName = jo.optString(KEY_PROPERTY_GAME_SHORTNAME);
            userPlayGame.iconUrl = jo.optString(KEY_PROPERTY_GAME_ICONURL);
            userPlayGame.isSimple = jo.optBoolean(KEY_PROPERTY_GAME_ISSIMPLE);
            userPlayGame.playType = jo.optInt(KEY_PROPERTY_GAME_PLAYTYPE);
            userPlayGame.serverUrl = jo.optString(KEY_PROPERTY_GAME_SERVERURL);
            userPlayGame.category = jo.optString(KEY_PROPERTY_GAME_CATEGORY);
            userPlayGame.isFollowEnable = jo.optBoolean(KEY_PROPERTY_GAME_ISFOLLOWENABLE);
            userPlayGame.isVisible = jo.optBoolean(KEY_PROPERTY_GAME_VISIBLE);
        }

        return userPlayGame;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; moving playType before isSimple here alone
        // would make every field read after that point take the wrong value.
        dest.writeInt(gameId);
        dest.writeInt(gameOldId);
        dest.writeString(name);
        dest.writeString(shortName);
        dest.writeString(iconUrl);
        dest.writeByte((byte) (isSimple ? 1 : 0));
        dest.writeInt(playType);
        dest.writeString(serverUrl);
        dest.writeString(category);
        dest.writeByte((byte) (isFollowEnable ? 1 : 0));
        dest.writeByte((byte) (isVisible ? 1 : 0));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Every field is a primitive or an immutable String, so the shallow copy from Object.clone
        // shares no mutable state, and implementing Cloneable keeps super.clone from throwing.
        Object object = super.clone();
        return object;
    }
}
