/*
 * Turns a group-list response into a list of GameQQGroupInfo objects, tags each with the given
 * game id, and parcels the list as typed entries.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏交流群信息
 */
public class GameQQGroupInfos implements Parcelable {

    public ArrayList<GameQQGroupInfo> list;

    public GameQQGroupInfos() {

    }

    public static GameQQGroupInfos parse(JSONObject json, int gameId) {
        // Returns null for a null json, missing data, or an absent or empty list; otherwise the
        // result has a non-null list.
        GameQQGroupInfos infos = null;
        if (json != null) {
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                JSONArray array = data.optJSONArray("list");
                if (array != null && array.length() > 0) {
                    infos = new GameQQGroupInfos();
                    infos.list = new ArrayList<>();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jo = array.optJSONObject(i);
                        // Entries that are not objects are skipped, so an array of three with a
                        // null middle entry yields two groups.
                        if (jo != null) {
                            GameQQGroupInfo gameQQGroupInfo = new GameQQGroupInfo();
                            // gameId comes from the caller, not the JSON, and GameQQGroupInfo does
                            // not parcel it.
                            gameQQGroupInfo.gameId = gameId;
                            gameQQGroupInfo.name = jo.optString(GameQQGroupInfo.QQ_GROUP_NAME);
                            gameQQGroupInfo.num = jo.optString(GameQQGroupInfo.QQ_GROUP_NUM);
                            gameQQGroupInfo.key = jo.optString(GameQQGroupInfo.QQ_GROUP_KEY);
                            infos.list.add(gameQQGroupInfo);
                        }
                    }
                }
            }
        }
        return infos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    protected GameQQGroupInfos(Parcel in) {
        this.list = in.createTypedArrayList(GameQQGroupInfo.CREATOR);
    }

    public static final Creator<GameQQGroupInfos> CREATOR = new GameQQGroupInfosCreator();
}
