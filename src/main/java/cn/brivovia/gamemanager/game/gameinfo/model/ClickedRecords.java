/*
 * Lazily loads two JSON click-record objects from key-value storage, one for strategies and one
 * for gifts, and caches each in its public field after the first successful parse.
 */
package cn.brivovia.gamemanager.game.gameinfo.model;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;

import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONObject;

public final class ClickedRecords {
    public JSONObject giftClickedRecords;
    public JSONObject strategiesClickedRecords;

    public final JSONObject getStrategiesClickedList() {
        // If the stored text fails to parse, the exception is logged and null is returned. The
        // field stays null, so the next call tries the load again.
        if (strategiesClickedRecords == null) {
            String json = AppVersionStep.getInstance().getStorage().getString("pref_strategies_clicked_list", "{}");
            try {
                strategiesClickedRecords = new JSONObject(json);
            } catch (Exception e) {
                StatLogger.logException(e);
            }
        }
        return strategiesClickedRecords;
    }

    public final JSONObject getGiftClickedList() {
        // Follows the same lazy load as the strategies getter, but reads a separate storage key.
        if (giftClickedRecords == null) {
            String json = AppVersionStep.getInstance().getStorage().getString("pref_gift_clicked_list", "{}");
            try {
                giftClickedRecords = new JSONObject(json);
            } catch (Exception e) {
                StatLogger.logException(e);
            }
        }
        return giftClickedRecords;
    }


}
