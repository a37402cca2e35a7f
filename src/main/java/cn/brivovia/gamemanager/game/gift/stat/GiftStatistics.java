package cn.brivovia.gamemanager.game.gift.stat;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 礼包统计: records the steps and failures of getting a gift in the app, and the results of the
 * gift actions the web pages start (0 subscribe, 1 get, 2 register, 3 open a membership).
 */
public final class GiftStatistics {

    private GiftStatistics() {
    }

    /**
     * A step of getting a gift was reached (for example a dialog shown); detail tells which.
     */
    public static void stat(int step, String sceneId, Game game, String detail, int code) {
        StatManager.getInstance().recordWithMap("getgift_step", sceneId, gameIdOf(game), String.valueOf(step), buildMap(detail, code));
    }

    /**
     * Getting a gift failed at this step; msg is the reason shown or given.
     */
    public static void recordError(int step, String sceneId, Game game, String msg, int code) {
        StatManager.getInstance().recordWithMap("getgiftfail", sceneId, gameIdOf(game), String.valueOf(step), buildMap(msg, code));
    }

    /**
     * The same for the screens that hold the game in its model form.
     */
    public static void recordError(int step, String sceneId, cn.brivovia.gamemanager.model.game.Game game, String msg, int code) {
        StatManager.getInstance().recordWithMap("getgiftfail", sceneId, game == null ? "" : String.valueOf(game.getGameId()), String.valueOf(step), buildMap(msg, code));
    }

    /**
     * The answer of a gift action started from a web page; a null result is a failed request.
     */
    public static void statGiftResult(int type, JSONObject giftInfo, JSONObject result) {
        String sceneId = giftInfo == null ? "" : giftInfo.optString("sceneId");
        String gameId = giftInfo == null ? "" : giftInfo.optString("gameId");
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        StatManager.getInstance().recordWithMap(result == null ? "giftresult_fail" : "giftresult_success", sceneId, gameId, String.valueOf(type), map);
    }

    public static void record(int type, JSONObject giftInfo, JSONObject result) {
        statGiftResult(type, giftInfo, result);
    }

    private static String gameIdOf(Game game) {
        return game == null ? "" : String.valueOf(game.getGameId());
    }

    private static Map<String, String> buildMap(String detail, int code) {
        Map<String, String> map = new HashMap<>();
        map.put("detail", detail == null ? "" : detail);
        map.put("code", String.valueOf(code));
        return map;
    }
}
