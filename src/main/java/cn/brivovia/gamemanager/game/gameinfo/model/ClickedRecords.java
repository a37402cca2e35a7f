package cn.brivovia.gamemanager.game.gameinfo.model;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;

import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONObject;

/**
 * Caches two click-record maps read lazily from storage; each getter loads its map once and keeps
 * it for later calls.
 */
public final class ClickedRecords {
    public JSONObject giftClicked;
    public JSONObject strategiesClicked;

    public final JSONObject getStrategiesClickedList() {
        if (strategiesClicked == null) {
            // A missing key yields "{}", so the first call gives an empty object rather than null.
            String json = AppVersionStep.getInstance().getStorage().getString("pref_strategies_clicked_list", "{}");
            try {
                strategiesClicked = new JSONObject(json);
            } catch (Exception e) {
                StatLogger.logException(e);
            }
        }
        return strategiesClicked;
    }

    public final JSONObject getGiftClickedList() {
        if (giftClicked == null) {
            String json = AppVersionStep.getInstance().getStorage().getString("pref_gift_clicked_list", "{}");
            try {
                giftClicked = new JSONObject(json);
            } catch (Exception e) {
                StatLogger.logException(e);
            }
        }
        return giftClicked;
    }


}
