/*
 * Value object for an installed game. It is built from InstalledGameInfo and can be turned into a
 * Game model or a small JSON object. Its natural order puts the most recently installed game
 * first.
 */
package cn.brivovia.gamemanager;

import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.model.game.Base;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.PkgBase;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class InstalledGameVo implements Comparable{
    /**
     * Stays -1 for instances made with the no-argument constructor.
     */
    public int gameId = -1;

    public String gameName;

    public String packageName;

    public String iconUrl;

    public String versionName;

    public int versionCode;

    public long installTime;

    public long lastUpdateTime;

    /**
     * Casts the argument, so comparing against any other type throws ClassCastException. The order
     * is the one compareInstallTime defines.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        return compareInstallTime((InstalledGameVo) another);
    }

    public InstalledGameVo() {
    }

    /**
     * Copies every field from the info object, with firstInstallTime stored as installTime.
     */
    public InstalledGameVo(InstalledGameInfo installedGameInfo) {
        gameId = installedGameInfo.gameId;
        gameName = installedGameInfo.gameName;
        packageName = installedGameInfo.packageName;
        iconUrl = installedGameInfo.iconUrl;
        versionName = installedGameInfo.versionName;
        versionCode = installedGameInfo.versionCode;
        installTime = installedGameInfo.firstInstallTime;
        lastUpdateTime = installedGameInfo.lastUpdateTime;
    }

    /**
     * Builds a Game that holds only base and pkgBase, filled from this object's id, name, icon,
     * package and version. Install and update times are not carried over.
     */
    public Game toGame() {
        Game game = new Game();
        Base base = new Base();
        base.gameId = gameId;
        base.name = gameName;
        base.iconUrl = iconUrl;

        PkgBase pkgBase = new PkgBase();
        pkgBase.pkgName = packageName;
        pkgBase.versionCode = versionCode;
        pkgBase.versionName = versionName;

        game.base = base;
        game.pkgBase = pkgBase;

        return game;
    }

    /**
     * Null or empty input yields a new empty list rather than null. Otherwise the result has one
     * value object per element, in input order.
     */
    public static List<InstalledGameVo> fromInstalledList(List<InstalledGameInfo> installedGameInfoList) {
        if (installedGameInfoList == null || installedGameInfoList.isEmpty()) {
            return new ArrayList<>();
        }

        List<InstalledGameVo> installedGameVoList = new ArrayList<>();
        for (InstalledGameInfo installedGameInfo : installedGameInfoList) {
            installedGameVoList.add(new InstalledGameVo(installedGameInfo));
        }
        return installedGameVoList;
    }

    @Override
    public String toString() {
        return "InstalledGameVo{" +
                "gameId=" + gameId +
                ", gameName='" + gameName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", installTime=" + installTime +
                ", lastUpdateTime=" + lastUpdateTime +
                '}';
    }

    /**
     * Sorts in descending installTime, so a later install compares as smaller and comes first.
     * Example: 200 against 100 gives -1, 100 against 200 gives 1, and equal times give 0. A null
     * argument gives -1.
     */
    public int compareInstallTime(@NonNull InstalledGameVo another) {
        if (another == null) {
            return -1;
        } else {
            return installTime < another.installTime ? 1 : (installTime > another.installTime ? -1 : 0);
        }
    }

    /**
     * gameId is stored as a string, so 42 becomes "42", while both times stay numeric. Returns
     * null if JSONException is thrown.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gameId", gameId + "");
            jsonObject.put("installGameTime", installTime);
            jsonObject.put("latestUpdateTime", lastUpdateTime);
            return jsonObject;
        } catch (JSONException e) {
            NgLog.error(e);
        }
        return null;
    }
}
