/*
 * Builds statistics records holding an action, parameters a1 to a3, and ad and ad-position ids,
 * then sends them through StatReporter. Records can come from raw strings, a StatInfo, either Game
 * model or an Adm. The id-based factories turn ids of zero or below into empty strings and catch
 * any exception, so a partly filled record is still returned. report and addStat send action, a1,
 * a2, adm and adp; a3 and anMap travel only in the parcel.
 */
package cn.brivovia.gamemanager.game.base.pojo.base;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.StatReporter;
import cn.brivovia.library.stat.log.NgLog;

import java.util.HashMap;
import java.util.Map;

public class Stat implements Parcelable {
    public String action;
    public String a1;
    public String a2;
    public String a3;
    public String adm;
    public String adp;

    /**
     * Action strings that callers can pass to create, report or addStat.
     */
    public static final String ACTION_AD_SHOW = "ad_show";
    public static final String ACTION_CLICK = "ad_click";
    public static final String ACTION_AD_DOWN = "ad_down";

    /**
     * Extra key-value pairs copied from StatInfo. It may be null until writeToParcel replaces null
     * with an empty map.
     */
    public Map<String, String> anMap;

    /**
     * Private, so instances come only from the create factories or the Parcel constructor.
     */
    private Stat() {
    }

    /**
     * 创建统计对象
     */
    public static Stat create(String action, String p1, String p2, String p3, String adm, String adp) {
        Stat s = new Stat();
        s.action = action;
        s.a1 = p1;
        s.a2 = p2;
        s.a3 = p3;
        s.adm = adm;
        s.adp = adp;
        return s;
    }

    /**
     * 创建统计对象
     */
    public static Stat create(StatInfo info) {
        // A null info yields a record with every field null rather than a null record.
        if (info == null) return new Stat();
        Stat s = new Stat();
        s.action = info.action;
        s.a1 = info.a1;
        s.a2 = info.a2;
        s.a3 = info.a3;
        s.adm = info.admId;
        s.adp = info.adPosId;
        // Assigns the same map object, so later changes to info.anMap are seen through this
        // record.
        s.anMap = info.anMap;
        return s;
    }

    /**
     * 根据Game对象及点击统计码，生成统计对象
     *
     * @param param1 统计参数值
     * @return 统计对象
     */
    public static Stat create(Game game, String action, String param1) {
        Stat s = new Stat();
        s.action = action;
        s.a1 = param1;
        try {
            // Both branches set a2 the same way; only the ad ids depend on whether adm is present.
            if (game.adm != null) {
                s.a2 = game.base.gameId > 0 ? String.valueOf(game.base.gameId) : "";
                s.adm = game.adm.admId > 0 ? String.valueOf(game.adm.admId) : "";
                s.adp = game.adm.adpId > 0 ? String.valueOf(game.adm.adpId) : "";
            } else {
                s.a2 = game.base.gameId > 0 ? String.valueOf(game.base.gameId) : "";
                s.adm = "";
                s.adp = "";
            }
        } catch (Exception e) {
            NgLog.warn(e);
        }
        return s;
    }

    /**
     * The same record for a game of the game.base.pojo model (a2 from its base, ad ids from its adm).
     */
    public static Stat create(cn.brivovia.gamemanager.game.base.pojo.Game game, String action, String param1) {
        Stat s = new Stat();
        s.action = action;
        s.a1 = param1;
        try {
            s.a2 = game.base.gameId > 0 ? String.valueOf(game.base.gameId) : "";
            // The null check on adm is inline, so a missing adm still leaves a2 set.
            s.adm = game.adm != null && game.adm.admId > 0 ? String.valueOf(game.adm.admId) : "";
            s.adp = game.adm != null && game.adm.adpId > 0 ? String.valueOf(game.adm.adpId) : "";
        } catch (Exception e) {
            NgLog.warn(e);
        }
        return s;
    }

    public static Stat create(Adm adm, String action, String param1) {
        Stat s = new Stat();
        s.action = action;
        s.a1 = param1;
        try {
            // A null adm throws here and is caught, leaving a2, adm and adp null.
            s.a2 = adm.gameId > 0 ? String.valueOf(adm.gameId) : "";
            s.adm = adm.admId > 0 ? String.valueOf(adm.admId) : "";
            s.adp = adm.adpId > 0 ? String.valueOf(adm.adpId) : "";
        } catch (Exception e) {
            NgLog.warn(e);
        }
        return s;
    }

    public static void report(Stat s) {
        if (s == null) return;
        StatReporter.sendStatWithExtras(null, s.action, s.a1, s.a2, null, s.adm, s.adp);
    }

    /**
     * The given action replaces s.action for this send only; s itself is not changed.
     */
    public static void report(Stat s, String action) {
        if (s == null) return;
        StatReporter.sendStatWithExtras(null, action, s.a1, s.a2, null, s.adm, s.adp);
    }

    /**
     * Sends exactly what report(Stat) sends.
     */
    public static void addStat(Stat s) {
        if (s == null) return;
        StatReporter.sendStatWithExtras(null, s.action, s.a1, s.a2, null, s.adm, s.adp);
    }

    public static void addStat(Stat s, String action) {
        if (s == null) return;
        StatReporter.sendStatWithExtras(null, action, s.a1, s.a2, null, s.adm, s.adp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(a1);
        dest.writeString(a2);
        dest.writeString(a3);
        dest.writeString(adm);
        dest.writeString(adp);
        // The size is always written, because the Parcel constructor always reads a count;
        // replacing null here also changes the field on this object.
        if (anMap == null) {
            anMap = new HashMap<>(0);
        }
        dest.writeInt(anMap.size());
        for (Map.Entry<String, String> entry : anMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Mirrors writeToParcel: six strings, then a count, then that many key and value pairs.
     */
    protected Stat(Parcel in) {
        action = in.readString();
        a1 = in.readString();
        a2 = in.readString();
        a3 = in.readString();
        adm = in.readString();
        adp = in.readString();
        int size = in.readInt();
        anMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            anMap.put(key, value);
        }
    }

    public static final Creator<Stat> CREATOR = new Creator<Stat>() {
        @Override
        public Stat createFromParcel(Parcel in) {
            return new Stat(in);
        }

        @Override
        public Stat[] newArray(int size) {
            return new Stat[size];
        }
    };
}
