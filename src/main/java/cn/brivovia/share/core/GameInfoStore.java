/*
 * Reads the saved game info record from app storage as a JSONObject. The same record key is used
 * by the code that writes it.
 */
package cn.brivovia.share.core;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONObject;

/**
 * 已安装游戏信息在 SP（pref_game_info）中的存取，与 ShareHelper 读写同一条记录
 */
public final class GameInfoStore {

    static final String KEY_GAME_INFO = "pref_game_info";

    private GameInfoStore() {
    }

    /**
     * 读取已保存的游戏信息
     *
     * @return SP 中未保存数据或解析失败时返回 null
     */
    public static JSONObject load() {
        // A missing record gives null here and is returned as null without trying to parse it.
        String json = AppVersionStep.getInstance().getStorage().getString(KEY_GAME_INFO, null);
        if (json == null) {
            return null;
        }
        // Any parse failure, such as text that is not valid JSON, is logged at debug level and
        // also turned into null. Callers therefore see one null case for both missing and broken
        // data.
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            StatLogger.logDebug("GameInfoStore#load JSONException:" + e);
            return null;
        }
    }
}
