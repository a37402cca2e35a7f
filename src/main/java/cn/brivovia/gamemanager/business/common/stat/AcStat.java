/*
 * Carries one statistics record: an action, the a1 to a3 values, ad ids (admId, adPosId),
 * recommendation ids (slotId, sceneId, recId), from, extra, ada1 and an optional string map anMap.
 * Records are built by constructors, by parse, parse2 or wraperAcStat from JSON, or by copying.
 * The replace* setters return this so calls can be chained, and replaceAdPosId and replaceSlotId
 * each clear the other's field when given a non-empty value. isAdStat and isRecStat classify a
 * record, and getStatAdPosId may also write a game's ad ids into it. Instances travel as
 * Parcelable through writeToParcel and the Parcel constructor, which must read fields in the same
 * order.
 */
package cn.brivovia.gamemanager.business.common.stat;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.library.util.JsonUtils;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AcStat implements Parcelable, Cloneable {
    public String action = "";
    public String a1 = "";
    public String a2 = "";
    public String a3 = "";
    public String from = "";
    public String extra = "";
    public String ada1 = "";

    public String adPosId = "";
    public String admId = "";

    public String slotId = "";
    public String sceneId = "";

    public String recId = "";

    public Map<String, String> anMap;

    public AcStat() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: action, a1 to a3, the map size
     * and key/value pairs, then from, extra, ada1, adPosId, admId, slotId, sceneId, recId; a
     * change on one side must be mirrored on the other.
     */
    protected AcStat(Parcel in) {
        action = in.readString();
        a1 = in.readString();
        a2 = in.readString();
        a3 = in.readString();
        int size = in.readInt();
        // anMap is never null after unparcelling: a record written with a null map comes back as
        // an empty HashMap, because writeToParcel writes size 0 for null.
        anMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String val = in.readString();
            anMap.put(key, val);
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

    public static final Creator<AcStat> CREATOR = new Creator<AcStat>() {
        @Override
        public AcStat createFromParcel(Parcel in) {
            return new AcStat(in);
        }

        @Override
        public AcStat[] newArray(int size) {
            return new AcStat[size];
        }
    };

    public AcStat(String from) {
        this.from = from;
    }

    /**
     * Main constructor the shorter overloads delegate to; from, extra, ada1, sceneId and recId
     * keep their "" initial values, while nulls passed in here stay null.
     */
    public AcStat(String action, String a1, String a2, String a3, String admId, String adPosId, String slotId) {
        this.action = action;
        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
        this.admId = admId;
        this.adPosId = adPosId;
        this.slotId = slotId;
    }

    public AcStat(String action, String a1, String a2) {
        this(action, a1, a2, null, null, null, null);
    }

    public AcStat(String action, String a1, String a2, String a3) {
        this(action, a1, a2, a3, null, null, null);
    }

    public AcStat(String action, String a1, String a2, String a3, Map<String, String> anMap) {
        this(action, a1, a2, a3, null, null, null);
        this.anMap = anMap;
    }

    public AcStat(String action, String a1, String a2, String a3, String admId) {
        this(action, a1, a2, a3, admId, null, null);
    }

    public AcStat(String action, String a1, String a2, String a3, String admId, String adPosId) {
        this(action, a1, a2, a3, admId, adPosId, null);
    }

    /**
     * Copies only the seven fields the main constructor takes; from, extra, ada1, sceneId, recId
     * and anMap of the source are not carried over, and the source must be non-null.
     */
    public AcStat(@NonNull AcStat stat) {
        this(stat.action, stat.a1, stat.a2, stat.a3, stat.admId, stat.adPosId, stat.slotId);
    }

    /**
     * Fills only the four ad and recommendation ids; the ad position is read from the key "adpId"
     * here, whereas parse and parse2 read "adPosId". With a null object every field keeps its ""
     * default.
     */
    public static AcStat wraperAcStat(JSONObject jStatObj) {

        AcStat stat = new AcStat();

        if (jStatObj != null) {
            stat.admId = jStatObj.optString("admId");
            stat.adPosId = jStatObj.optString("adpId");
            stat.sceneId = jStatObj.optString("sceneId");
            stat.slotId = jStatObj.optString("slotId");
        }
        return stat;
    }

    /**
     * 验证是否为广告统计
     */
    public static boolean isAdStat(AcStat acStat, Game game) {
        // True when the game's ad position or, failing that, the record's adPosId is non-empty; as
        // a side effect the record may receive the game's ids.
        String adPosId = getStatAdPosId(acStat, game);

        if (!TextUtils.isEmpty(adPosId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The game's ad data takes priority: with game.adm.adpId = 12 and admId = 0 the result is
     * "12", stat.adPosId becomes "12" and stat.admId is left as it was. Without a positive adpId
     * the record's own adPosId is returned; with no such game and a null stat the result is null.
     */
    public static String getStatAdPosId(AcStat stat, Game game) {
        String adPosId = null;

        if (game != null && game.adm != null && game.adm.adpId > 0) {
            adPosId = String.valueOf(game.adm.adpId);
            // stat is written back only when it is present; a null stat is allowed here.
            if (stat != null) {
                stat.adPosId = String.valueOf(game.adm.adpId);
            }

            if (stat != null && game.adm.admId > 0) {
                stat.admId = String.valueOf(game.adm.admId);
            }
        }

        if (adPosId == null && stat != null) {
            adPosId = stat.adPosId;
        }

        return adPosId;
    }

    /**
     * 验证是否为推荐位
     */
    public static boolean isRecStat(AcStat acStat) {
        // Only slotId decides this; a null record gives a null slot id and so false.
        String slotId = getRecSlotId(acStat);
        if (!TextUtils.isEmpty(slotId)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNewRecStat(AcStat acStat) {
        // Unlike isRecStat, this reads acStat.recId directly, so the caller must pass a non-null
        // record.
        if (!TextUtils.isEmpty(acStat.recId)) {
            return true;
        } else {
            return false;
        }
    }


    public static String getRecSlotId(AcStat stat) {
        String slotId = null;

        if (stat != null) {
            slotId = stat.slotId;
        }

        return slotId;
    }

    /**
     * 解析JSON统计对象，并将an 也解析为统计参数
     */
    public static AcStat parse2(JSONObject jStatObj) {
        // Unlike parse, a null input yields an empty record rather than null, and recId and the
        // "an" map are also read.
        if (jStatObj == null) {
            return new AcStat();
        }
        AcStat acStat = new AcStat();
        acStat.action = jStatObj.optString("action");
        acStat.a1 = jStatObj.optString("a1");
        acStat.a2 = jStatObj.optString("a2");
        acStat.a3 = jStatObj.optString("a3");
        acStat.ada1 = jStatObj.optString("ada1");
        acStat.admId = jStatObj.optString("admId");
        acStat.adPosId = jStatObj.optString("adPosId");
        acStat.slotId = jStatObj.optString("slotId");
        acStat.sceneId = jStatObj.optString("sceneId");
        acStat.recId = jStatObj.optString("recId");

        try {
            // The "an" value is a JSON string parsed into a string map; if parsing throws, the
            // error is only logged and anMap stays null on this fresh record.
            acStat.anMap = JsonUtils.parseObject(jStatObj.optString("an"),
                    new TypeReference<HashMap<String, String>>() {
                    });
        } catch (Exception e) {
            NgLog.warn(e.toString());
        }

        return acStat;
    }

    public static AcStat parse(JSONObject jsonObject) {
        // Returns null on null input, so callers must check; recId, from, extra and anMap are not
        // read here.
        if (jsonObject == null) {
            return null;
        }
        AcStat acStat = new AcStat();
        acStat.action = jsonObject.optString("action");
        acStat.a1 = jsonObject.optString("a1");
        acStat.a2 = jsonObject.optString("a2");
        acStat.a3 = jsonObject.optString("a3");
        acStat.ada1 = jsonObject.optString("ada1");
        acStat.admId = jsonObject.optString("admId");
        acStat.adPosId = jsonObject.optString("adPosId");
        acStat.slotId = jsonObject.optString("slotId");
        acStat.sceneId = jsonObject.optString("sceneId");
        return acStat;
    }

    public AcStat appendAnInfo(Map<String, String> anMap) {
        // A null argument is ignored. While anMap is null the argument is copied into a new
        // HashMap; otherwise its entries are put into the existing map, which may be a map passed
        // to a constructor, overwriting equal keys.
        if (anMap != null) {
            if (this.anMap == null) {
                this.anMap = new HashMap<>(anMap);
            } else {
                this.anMap.putAll(anMap);
            }
        }
        return this;
    }

    public AcStat replaceAction(String action) {
        this.action = action;
        return this;
    }

    public AcStat replaceFrom(String from) {
        this.from = from;
        return this;
    }

    public AcStat replaceA1(String a1) {
        this.a1 = a1;
        return this;
    }

    public AcStat replaceA2(String a2) {
        this.a2 = a2;
        return this;
    }

    public AcStat replaceA3(String a3) {
        this.a3 = a3;
        return this;
    }

    public AcStat replaceAdmId(String admId) {
        this.admId = admId;
        return this;
    }

    public AcStat replaceAdPosId(String adPosId) {
        this.adPosId = adPosId;
        // Only a non-empty ad position clears slotId; passing null or "" leaves the recommendation
        // slot untouched.
        if (!TextUtils.isEmpty(adPosId)) {
            // Ad stat 和 recommend stat 是互斥的
            this.slotId = null;
        }
        return this;
    }

    public AcStat replaceExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public AcStat replaceSlotId(String slotId) {
        this.slotId = slotId;
        // Mirror of replaceAdPosId: a non-empty slot id clears adPosId, while null or "" leaves
        // it.
        if (!TextUtils.isEmpty(slotId)) {
            this.adPosId = null;
            // Recommend stat 和 ad stat 是互斥的
            this.adPosId = null;
        }
        return this;
    }

    public AcStat replaceNewRecId(String recId) {
        this.recId = recId;
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the same anMap instance and map
        // changes through either record are seen by both.
        return super.clone();
    }

    @Deprecated
    public String convertToStatString() {
        StringBuilder sb = new StringBuilder();
        // Side effect: empty a1, a2, a3, admId and adPosId are rewritten to "" on this record
        // before joining. For action "click", a1 "x" and the rest empty the result is
        // "click`x````".
        if (TextUtils.isEmpty(a1)) {
            a1 = "";
        }
        if (TextUtils.isEmpty(a2)) {
            a2 = "";
        }
        if (TextUtils.isEmpty(a3)) {
            a3 = "";
        }
        if (TextUtils.isEmpty(admId)) {
            admId = "";
        }
        if (TextUtils.isEmpty(adPosId)) {
            adPosId = "";
        }
        return sb.append(action).append('`')
                .append(a1).append('`')
                .append(a2).append('`')
                .append(a3).append('`')
                .append(admId).append('`')
                .append(adPosId)
                .toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(a1);
        dest.writeString(a2);
        dest.writeString(a3);
        // A null map is written as size 0, which the Parcel constructor turns into an empty map.
        if (anMap == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(anMap.size());
            for (Map.Entry<String, String> entry : anMap.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());

            }
        }
        dest.writeString(from);
        dest.writeString(extra);
        dest.writeString(ada1);
        dest.writeString(adPosId);
        dest.writeString(admId);
        dest.writeString(slotId);
        dest.writeString(sceneId);
        dest.writeString(recId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
