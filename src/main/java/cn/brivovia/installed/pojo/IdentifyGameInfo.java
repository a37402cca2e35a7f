/*
 * Holds a game's id, package, name and icon url, and writes three of these into org.json objects
 * under snake_case keys "game_id" and "game_name", plus "iconUrl". packageName is not written by
 * either method.
 */
package cn.brivovia.installed.pojo;

import android.support.annotation.Keep;

import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App或者游戏的基本信息
 */
@Keep
public class IdentifyGameInfo {

    public int gameId;

    public String packageName;

    public String gameName;

    public String iconUrl;

    /**
     * Returns null for a null input. A JSONException is only logged, so the object returned may be
     * incomplete.
     */
    public static JSONObject toJSONObject(IdentifyGameInfo appInfo) {
        if (appInfo == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("game_id", appInfo.gameId);
            json.put("game_name", appInfo.gameName);
            json.put("iconUrl", appInfo.iconUrl);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        return json;
    }

    /**
     * Overwrites the same three keys in an existing object. It does nothing if either argument is
     * null.
     */
    public static void updateJSONObject(JSONObject json, IdentifyGameInfo appInfo) {
        if (json == null || appInfo == null) {
            return;
        }
        try {
            json.put("game_id", appInfo.gameId);
            json.put("game_name", appInfo.gameName);
            json.put("iconUrl", appInfo.iconUrl);
        } catch (JSONException e) {
            NgLog.warn(e);
        }

    }
}
