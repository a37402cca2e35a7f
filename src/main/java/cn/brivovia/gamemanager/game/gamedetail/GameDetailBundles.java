/*
 * Builds the argument Bundles that open the game detail page, either from a JSON object (or its
 * text) or from explicit values. The JSON path reads the game id, tab tag, request options and
 * several statistics sets, and derives a recommendation StatInfo. It packs rank and recsys
 * statistics only when they are present. The explicit-value overloads from forGame through
 * forGameStatExtended each delegate down a chain that ends in forGameStatFull, filling omitted
 * values with null, so they share one key layout. forGameImages builds a separate key set for
 * image lists.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.library.stat.RecsysStatInfo;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 跳转到游戏详情时，利用该类方法传递参数
 */
public final class GameDetailBundles {

    /**
     * Parses the text into a JSONObject and leaves all key extraction to fromJson.
     */
    public static Bundle fromJsonString(String json) {
        JSONObject jsonObject = AppUtil.parseJsonObject(json, false);
        return fromJson(jsonObject);
    }

    /**
     * Every value is read with an opt method, so absent keys yield defaults: null for tabTag, 0
     * for gameId, and empty strings for most text fields.
     */
    public static Bundle fromJson(JSONObject jsonObject) {
        String tabTag = jsonObject.optString("tabTag", null);
        int gameId = jsonObject.optInt("gameId", 0);
        // A 0 means the key is missing or zero, so the gid key is tried next. For example,
        // {"gid":42} gives 42, while {"gameId":7,"gid":42} gives 7.
        if (gameId == 0) {
            // 兼容gid字段
            gameId = jsonObject.optInt("gid", 0);
        }
        String opt = jsonObject.optString("opt");
        String ucid = jsonObject.optString("ucid");
        String nickName = jsonObject.optString("nickName");
        String recId = jsonObject.optString("rec_id");
        String from = jsonObject.optString("from");
        String defaultCategoryId = jsonObject.optString("defaultCategoryId");
        String subjectId = jsonObject.optString("subjectId");
        StatInfo statInfo = new StatInfo();
        // Unlike the other fields, a1 falls back to "bksy_all" when the key is absent; an explicit
        // empty value stays empty.
        statInfo.a1 = jsonObject.optString("a1", "bksy_all");
        statInfo.a2 = jsonObject.optString("a2");
        statInfo.a3 = jsonObject.optString("a3");
        statInfo.action = jsonObject.optString("action");
        statInfo.ada1 = jsonObject.optString("ada1");
        statInfo.adPosId = jsonObject.optString("adpId");
        statInfo.admId = jsonObject.optString("admId");
        String customJson = jsonObject.optString("an");
        statInfo.anMap = StatManager.parseJsonMap(customJson);

        // 优先使用recStatInfo
        StatInfo recStatInfo = new StatInfo();
        // When a recStatInfo object is present, its own values are used. ada1 copies its a1, and
        // action becomes "rec_down" whenever that a1 is non-empty; otherwise it falls back to the
        // outer action.
        if (jsonObject.has("recStatInfo")) {
            JSONObject recStatInfoJson = jsonObject.optJSONObject("recStatInfo");
            recStatInfo.a1 = recStatInfoJson.optString("a1");
            recStatInfo.a2 = recStatInfoJson.optString("a2");
            recStatInfo.a3 = recStatInfoJson.optString("a3");
            recStatInfo.action = TextUtils.isEmpty(recStatInfo.a1) ? statInfo.action : "rec_down";
            recStatInfo.ada1 = recStatInfo.a1;
            recStatInfo.adPosId = recStatInfoJson.optString("adpId");
            recStatInfo.admId = recStatInfoJson.optString("admId");
            String recStatInfoAnMap = recStatInfoJson.optString("an");
            recStatInfo.anMap = StatManager.parseJsonMap(recStatInfoAnMap);
        } else {
            // Without recStatInfo, the recommendation stats mirror the outer ones except a1, which
            // comes from slotId. The fallback is statInfo.a1, so input {} gives a1 "bksy_all" and
            // action "rec_down". Only an explicitly empty a1 with no slotId keeps the outer
            // action.
            String slotId = jsonObject.optString("slotId", statInfo.a1);
            recStatInfo.a1 = slotId;
            recStatInfo.a2 = statInfo.a2;
            recStatInfo.a3 = statInfo.a3;
            recStatInfo.action = TextUtils.isEmpty(slotId) ? statInfo.action : "rec_down";
            recStatInfo.ada1 = statInfo.ada1;
            recStatInfo.adPosId = statInfo.adPosId;
            recStatInfo.admId = statInfo.admId;
            // The same map object is assigned to both StatInfo instances, so a change to one map
            // shows in the other.
            recStatInfo.anMap = statInfo.anMap;
        }

        // 参数打包
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", gameId);
        bundle.putString("tabTag", tabTag);
        bundle.putString("opt", opt);
        bundle.putString("ucid", ucid);
        bundle.putString("nickName", nickName);
        bundle.putParcelable("statInfo", statInfo);
        bundle.putParcelable("recStatInfo", recStatInfo);
        bundle.putString("rec_id", recId);
        bundle.putString("from", from);
        bundle.putString("defaultCategoryId", defaultCategoryId);
        bundle.putString("subjectId", subjectId);

        String rankAction = jsonObject.optString("rankAction");
        // rankStatInfo is put only when rankAction is non-empty, so code reading the bundle must
        // allow it to be absent.
        if (!TextUtils.isEmpty(rankAction)) {
            StatInfo rankStatInfo = new StatInfo();
            rankStatInfo.action = rankAction;
            rankStatInfo.a1 = jsonObject.optString("rankA1");
            rankStatInfo.a2 = jsonObject.optString("rankA2");
            rankStatInfo.a3 = jsonObject.optString("rankA3");
            rankStatInfo.anMap = StatManager.parseJsonMap(jsonObject.optString("rankAn"));
            bundle.putParcelable("rankStatInfo", rankStatInfo);
        }
        // recsysStatInfo is likewise put only when the key exists.
        if (jsonObject.has("recsysStatInfo")) {
            bundle.putParcelable("recsysStatInfo", RecsysStatInfo.parse(jsonObject.optJSONObject("recsysStatInfo")));
        }

        return bundle;
    }

    public static Bundle forGame(int gameId) {
        // Only a3 is passed as an empty string; action, a1, a2 and requestParams are null.
        return forGameRec(gameId, null, null, "", null, null);
    }

    /**
     * This six-argument overload leaves tabTag null; the seven-argument one below passes it
     * through.
     */
    public static Bundle createBundle(int gameId, String action, String a1, String a2, String a3, String requestParams) {
        return forGameRec(gameId, action, a1, a2, a3, requestParams);
    }

    public static Bundle createBundle(int gameId, String tabTag, String action, String a1, String a2, String a3, String requestParams) {
        return forGameStat(gameId, tabTag, action, a1, a2, a3, requestParams);
    }

    public static Bundle forGameTab(int gameId, String tabTag) {
        return forGameStat(gameId, tabTag, null, null, null, null, null);
    }

    public static Bundle forGameRec(int gameId, String action, String a1, String a2, String a3, String requestParams) {
        return forGameStat(gameId, null, action, a1, a2, a3, requestParams);
    }

    public static Bundle forGameStat(int gameId, String tabTag, String action, String a1, String a2, String a3, String requestParams) {
        return forGameStatExtended(gameId, tabTag, action, a1, a2, a3, null, null, null, requestParams);
    }

    public static Bundle forGameStatExtended(int gameId, String tabTag, String action, String a1, String a2, String a3, String ada1,
                                             String adPosId, String admId, String requestParams) {
        return forGameStatFull(gameId, tabTag, action, a1, a2, a3, ada1,
                adPosId, admId, requestParams, null, null);
    }

    /**
     * requestParams is stored under "opt", the same key fromJson uses. recId and anp arrive null
     * from every shorter overload. ucid, nickName, from and recStatInfo are not set on this path.
     */
    public static Bundle forGameStatFull(int gameId, String tabTag, String action, String a1, String a2, String a3, String ada1,
                                         String adPosId, String admId, String requestParams, String recId, String anp) {
        // 统计参数打包
        StatInfo statInfo = new StatInfo();
        statInfo.action = action;
        statInfo.a1 = a1;
        statInfo.a2 = a2;
        statInfo.a3 = a3;
        statInfo.ada1 = ada1;
        statInfo.adPosId = adPosId;
        statInfo.admId = admId;
        statInfo.anMap = StatManager.parseJsonMap(anp);

        Bundle bundle = new Bundle();
        bundle.putInt("gameId", gameId);
        bundle.putString("tabTag", tabTag);
        bundle.putString("opt", requestParams);
        bundle.putParcelable("statInfo", statInfo);
        bundle.putString("rec_id", recId);
        return bundle;
    }

    /**
     * The keys here differ from the detail-page bundles: "game_id" instead of "gameId", and "from"
     * as an int rather than a string. The two bundle kinds are therefore not interchangeable.
     */
    public static Bundle forGameImages(int index, ArrayList<GameImage> gameImages, ArrayList<GamePlayerImgInfo> gamePlayerImgInfos, int from, int gameId, boolean bool) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_index", index);
        bundle.putParcelableArrayList("bundle_vendor_list", gameImages);
        bundle.putParcelableArrayList("bundle_player_list", gamePlayerImgInfos);
        bundle.putInt("from", from);
        bundle.putInt("game_id", gameId);
        bundle.putBoolean("bool", bool);
        return bundle;
    }

    /**
     * Takes prebuilt StatInfo objects and stores each as given, including null. Unlike fromJson,
     * it always puts rankStatInfo.
     */
    public static Bundle forGameStatInfos(int gameId, String tabTag, String requestParams, StatInfo statInfo, StatInfo recStatInfo, StatInfo rankStatInfo) {
        // 参数打包
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", gameId);
        bundle.putString("tabTag", tabTag);
        bundle.putString("opt", requestParams);
        bundle.putParcelable("statInfo", statInfo);
        bundle.putParcelable("recStatInfo", recStatInfo);
        bundle.putParcelable("rankStatInfo", rankStatInfo);
        return bundle;
    }
}
