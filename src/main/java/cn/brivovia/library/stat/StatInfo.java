/*
 * Carries statistics fields: an action, three free arguments, ad position and material ids, a
 * recommendation slot, scene and rec id, plus an optional string map. Instances are passed as
 * Parcelables, built from org.json objects, and written back as JSON or as a backtick-joined
 * string. The static helpers reconcile a game's own adm data with a StatInfo, letting the game's
 * values win, and copy the result into a recStatInfo entry in a Bundle. The replace setters for ad
 * position and slot id clear each other.
 */
package cn.brivovia.library.stat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.rec.RecStatTracker;
import cn.brivovia.library.util.JsonUtils;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计对象
 */
public class StatInfo implements Parcelable, Cloneable {

    public static final Parcelable.Creator<StatInfo> CREATOR = new Creator<StatInfo>() {
        @Override
        public StatInfo createFromParcel(Parcel source) {
            return new StatInfo(source);
        }

        @Override
        public StatInfo[] newArray(int size) {
            return new StatInfo[size];
        }
    };

    // 行为
    public String action = "";

    // 参数1
    public String a1 = "";

    // 参数2
    public String a2 = "";

    // 参数3
    public String a3 = "";

    // 来源
    public String from = "";

    // 额外数据
    public String extra = "";

    // 广告参数
    public String ada1 = "";

    // 广告位ID
    public String adPosId = "";

    // 广告ID
    public String admId = "";

    // 插槽ID
    public String slotId = "";

    // 统计场景ID
    public String sceneId = "";

    // 推荐统计ID
    public String recId = "";

    /**
     * Null until set or appended; always non-null after unparceling; written to parcels but not by
     * toJSON.
     */
    public Map<String, String> anMap;

    public StatInfo() {
    }

    /**
     * Copies only action, a1 to a3, admId, adPosId and slotId; from, extra, ada1, sceneId, recId
     * and anMap keep their defaults.
     */
    public StatInfo(@NonNull StatInfo statInfo) {
        this(statInfo.action, statInfo.a1, statInfo.a2, statInfo.a3, statInfo.admId, statInfo.adPosId, statInfo.slotId);
    }

    public StatInfo(String action, String a1, String a2) {
        this(action, a1, a2, null, null, null, null);
    }


    public StatInfo(String action, String a1, String a2, String a3) {
        this(action, a1, a2, a3, null, null, null);
    }

    public StatInfo(String action, String a1, String a2, String a3, String admId) {
        this(action, a1, a2, a3, admId, null, null);
    }

    public StatInfo(String action, String a1, String a2, String a3, String admId, String adPosId) {
        this(action, a1, a2, a3, admId, adPosId, null);
    }

    /**
     * All the shorter constructors end here and pass null for the ids they omit, which replaces
     * the empty-string field defaults with null.
     */
    public StatInfo(String action, String a1, String a2, String a3, String admId, String adPosId, String slotId) {
        this.action = action;
        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
        this.admId = admId;
        this.adPosId = adPosId;
        this.slotId = slotId;
    }

    public StatInfo(String action, String a1, String a2, String a3, Map<String, String> an) {
        this(action, a1, a2, a3);
        this.anMap = an;
    }

    /**
     * The first map is copied into a new HashMap, so later changes to the caller's map do not show
     * here; later maps merge into it and overwrite equal keys.
     */
    public StatInfo appendAnInfo(Map<String, String> anMap) {
        if (anMap != null) {
            if (this.anMap == null) {
                this.anMap = new HashMap<>(anMap);
            } else {
                this.anMap.putAll(anMap);
            }
        }
        return this;
    }

    public void sendRec() {
        // Nothing is tracked without a1, which replaceFrom fills when it is empty.
        if (TextUtils.isEmpty(a1)) {
            return;
        }
        RecStatTracker.getInstance().track(action, a1, a2, a3, anMap);
    }

    public StatInfo replaceAction(String action) {
        this.action = action;
        return this;
    }

    public StatInfo replaceFrom(String from) {
        this.from = from;
        // from is copied into a1 only when a1 is still empty; an existing a1 is kept.
        if (TextUtils.isEmpty(a1))
            a1 = from;
        return this;
    }

    public StatInfo replaceA1(String a1) {
        this.a1 = a1;
        return this;
    }

    public StatInfo replaceA2(String a2) {
        this.a2 = a2;
        return this;
    }

    public StatInfo replaceA3(String a3) {
        this.a3 = a3;
        return this;
    }

    public StatInfo replaceAdmId(String admId) {
        this.admId = admId;
        return this;
    }

    public StatInfo replaceAdPosId(String adPosId) {
        this.adPosId = adPosId;
        // A non-empty ad position clears slotId, and replaceSlotId clears both ad ids, so the last
        // non-empty call decides. Example: replaceSlotId("7") then replaceAdPosId("12") leaves
        // slotId null and adPosId 12.
        if (!TextUtils.isEmpty(adPosId)) {
            slotId = null;
        }
        return this;
    }

    public StatInfo replaceExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public StatInfo replaceSlotId(String slotId) {
        this.slotId = slotId;
        if (!TextUtils.isEmpty(slotId)) {
            admId = null;
            adPosId = null;
        }
        return this;
    }

    /*************************解析json数据*******************************/
    public static StatInfo wraperStatInfo(JSONObject statJsonObject) {
        StatInfo si = new StatInfo();
        if (statJsonObject != null) {
            // Here the ad position is read from the adpId key, while parse and parse2 read
            // adPosId; optString yields an empty string for missing keys.
            si.admId = statJsonObject.optString("admId");
            si.adPosId = statJsonObject.optString("adpId");
            si.sceneId = statJsonObject.optString("sceneId");
            si.slotId = statJsonObject.optString("slotId");
        }
        return si;
    }

    /************************广告统计对象辅助**********************************************/
    public static boolean isAdStat(StatInfo statInfo, Game game) {
        // getStatAdPosId also writes the game's adm values into statInfo as a side effect.
        String adPosId = getStatAdPosId(statInfo, game);
        return !TextUtils.isEmpty(adPosId);
    }

    /** isAdStat for the game model of the game pages. */
    public static boolean isAdStat(StatInfo statInfo, cn.brivovia.gamemanager.game.base.pojo.Game game) {
        // The game's adm wins: a positive adpId is written into statInfo, along with admId when it
        // is positive, and the result is true regardless of statInfo's own value.
        if (game != null && game.adm != null && game.adm.adpId > 0) {
            statInfo.adPosId = String.valueOf(game.adm.adpId);
            if (game.adm.admId > 0) {
                statInfo.admId = String.valueOf(game.adm.admId);
            }
            return true;
        }
        return statInfo != null && !TextUtils.isEmpty(statInfo.adPosId);
    }

    public static String getStatAdPosId(StatInfo statInfo, Game game) {
        String statAd = null;
        // 最优先从game.adm中取数据出来并刷新statInfo
        if (game != null && game.adm != null && game.adm.adpId > 0) {
            statAd = String.valueOf(game.adm.adpId);
            statInfo.adPosId = String.valueOf(game.adm.adpId);
            if (game.adm.admId > 0) {
                statInfo.admId = String.valueOf(game.adm.admId);
            }
        }

        // Without usable adm data the answer is statInfo's own adPosId, which may be empty or
        // null; a null statInfo with no adm gives null.
        if (statAd == null && statInfo != null) {
            statAd = statInfo.adPosId;
        }
        return statAd;
    }

    /***********************业务统计对象辅助**************************************/
    public static boolean isRecStat(StatInfo statInfo) {
        return !TextUtils.isEmpty(getRecSlotId(statInfo));
    }

    public static boolean isNewRecStat(StatInfo statInfo) {
        // Requires a non-null statInfo.
        return !TextUtils.isEmpty(statInfo.recId);
    }

    public StatInfo replaceNewRecId(String s) {
        recId = s;
        return this;
    }

    public static String getRecSlotId(StatInfo statInfo) {
        if (statInfo != null)
            return statInfo.slotId;
        return null;
    }

    /**
     * 打开游戏详情前，把列表项的广告/推荐统计带入详情页的 recStatInfo（与 GameDetailBundles 的规则一致：
     * 有 slotId 时以其为 a1，动作为 "rec_down"）。statInfo 或 bundle 为空时不做处理。
     */
    public static void addStatBeforeGameDetailNativePage(StatInfo statInfo, cn.brivovia.gamemanager.game.base.pojo.Game game, Bundle bundle) {
        if (statInfo == null || bundle == null) {
            return;
        }
        // An existing recStatInfo from the bundle is updated rather than replaced, so fields this
        // method does not touch, such as from and extra, keep their values.
        StatInfo recStatInfo = bundle.getParcelable("recStatInfo");
        if (recStatInfo == null) {
            recStatInfo = new StatInfo();
        }
        // 与 getStatAdPosId 相同：game.adm 优先，并写回 statInfo
        if (game != null && game.adm != null && game.adm.adpId > 0) {
            statInfo.adPosId = String.valueOf(game.adm.adpId);
            if (game.adm.admId > 0) {
                statInfo.admId = String.valueOf(game.adm.admId);
            }
        }
        // Ad ids move over only when adPosId is non-empty; an empty one leaves any ad ids already
        // on recStatInfo.
        if (!TextUtils.isEmpty(statInfo.adPosId)) {
            recStatInfo.adPosId = statInfo.adPosId;
            recStatInfo.admId = statInfo.admId;
        }
        // Example: slotId s9 gives a1=s9 and action rec_down; without a slotId, a1 and action stay
        // as they were.
        if (isRecStat(statInfo)) {
            recStatInfo.a1 = getRecSlotId(statInfo);
            recStatInfo.action = "rec_down";
        }
        // slot, scene and rec ids are copied even when null or empty, overwriting earlier values.
        recStatInfo.slotId = statInfo.slotId;
        recStatInfo.sceneId = statInfo.sceneId;
        recStatInfo.recId = statInfo.recId;
        bundle.putParcelable("recStatInfo", recStatInfo);
    }

    /** addStatBeforeGameDetailNativePage for the app's game model. */
    public static void addStatBeforeGameDetailNativePage(StatInfo statInfo, Game game, Bundle bundle) {
        // Applies this model's adm data here, then calls the other overload with a null pojo Game
        // so no second adm check runs. The cast selects that overload, since a bare null would
        // match both.
        if (statInfo != null && game != null && game.adm != null && game.adm.adpId > 0) {
            statInfo.adPosId = String.valueOf(game.adm.adpId);
            if (game.adm.admId > 0) {
                statInfo.admId = String.valueOf(game.adm.admId);
            }
        }
        addStatBeforeGameDetailNativePage(statInfo, (cn.brivovia.gamemanager.game.base.pojo.Game) null, bundle);
    }

    /****************************基础********************************************/
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow Object.clone: the copy shares the same anMap instance.
        return super.clone();
    }

    /**
     * Reads in exactly the order writeToParcel writes: action, a1 to a3, the anMap size and pairs,
     * then from, extra, ada1, adPosId, admId, slotId, sceneId, recId; any change must be made on
     * both sides.
     */
    protected StatInfo(Parcel in) {
        action = in.readString();
        a1 = in.readString();
        a2 = in.readString();
        a3 = in.readString();
        int size = in.readInt();
        anMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String k = in.readString();
            String v = in.readString();
            anMap.put(k, v);
        }
        from = in.readString();
        extra = in.readString();
        ada1 = in.readString();
        adPosId = in.readString();
        admId = in.readString();
        slotId = in.readString();
        sceneId = in.readString();
        recId = in.readString();
    }

    /**
     * Unlike parse, a null json gives an empty StatInfo, and recId and the an map are also read;
     * if parsing an throws, the error is logged and anMap stays null.
     */
    public static StatInfo parse2(JSONObject json) {
        if (json == null) {
            return new StatInfo();
        }
        StatInfo statInfo = new StatInfo();
        statInfo.action = json.optString("action");
        statInfo.a1 = json.optString("a1");
        statInfo.a2 = json.optString("a2");
        statInfo.a3 = json.optString("a3");
        statInfo.ada1 = json.optString("ada1");
        statInfo.admId = json.optString("admId");
        statInfo.adPosId = json.optString("adPosId");
        statInfo.slotId = json.optString("slotId");
        statInfo.sceneId = json.optString("sceneId");
        statInfo.recId = json.optString("recId");
        try {
            statInfo.anMap = JsonUtils.parseObject(json.optString("an"), new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            NgLog.w(e.toString());
        }
        return statInfo;
    }

    /**
     * Returns null for null input and reads neither recId nor an; it reads the same nine keys
     * toJSON writes.
     */
    public static StatInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        StatInfo statInfo = new StatInfo();
        statInfo.action = json.optString("action");
        statInfo.a1 = json.optString("a1");
        statInfo.a2 = json.optString("a2");
        statInfo.a3 = json.optString("a3");
        statInfo.ada1 = json.optString("ada1");
        statInfo.admId = json.optString("admId");
        statInfo.adPosId = json.optString("adPosId");
        statInfo.slotId = json.optString("slotId");
        statInfo.sceneId = json.optString("sceneId");
        return statInfo;
    }

    /**
     * from, extra, recId and anMap are not written, so a round trip through parse loses them.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {

            json.put("action", action);
            json.put("a1", a1);
            json.put("a2", a2);
            json.put("a3", a3);
            json.put("ada1", ada1);
            json.put("admId", admId);
            json.put("adPosId", adPosId);
            json.put("slotId", slotId);
            json.put("sceneId", sceneId);
        } catch (JSONException e) {
            NgLog.w(e);
        }
        return json;
    }

    @Deprecated
    public String convertToStatString() {
        // Turns null or empty a1 to a3 and ad ids into empty strings on this object itself, then
        // joins action, a1, a2, a3, admId and adPosId with backticks. Example: action click and a1
        // x with the rest null gives click`x````; a null action is appended as the text null.
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(a1))
            a1 = "";
        if (TextUtils.isEmpty(a2))
            a2 = "";
        if (TextUtils.isEmpty(a3))
            a3 = "";
        if (TextUtils.isEmpty(admId))
            admId = "";
        if (TextUtils.isEmpty(adPosId))
            adPosId = "";
        builder.append(action);
        builder.append('`').append(a1);
        builder.append('`').append(a2);
        builder.append('`').append(a3);
        builder.append('`').append(admId);
        builder.append('`').append(adPosId);

        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeString(this.a1);
        dest.writeString(this.a2);
        dest.writeString(this.a3);
        // A null anMap is replaced by an empty map on this object so a size can always be written;
        // the reader expects the size before the pairs.
        if (anMap == null) {
            anMap = new HashMap<>(0);
        }
        dest.writeInt(anMap.size());
        for (Map.Entry<String, String> e : anMap.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
        dest.writeString(this.from);
        dest.writeString(this.extra);
        dest.writeString(this.ada1);
        dest.writeString(this.adPosId);
        dest.writeString(this.admId);
        dest.writeString(this.slotId);
        dest.writeString(this.sceneId);
        dest.writeString(this.recId);
    }


}
