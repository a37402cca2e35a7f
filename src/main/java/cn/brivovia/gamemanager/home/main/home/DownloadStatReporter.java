/*
 * Reports download-button clicks to StatManager, tagging each event with this reporter's page name
 * and the item's game id. The constructors set pageName, recId, statRecId and fallbackRecId once.
 * Each click callback then reads these fields along with the wrapper's game stat and its anMap
 * extras. The download click does the most: it reports wrapper errors, records ad events when the
 * stat carries an adp, and records a recommendation event. Most other clicks record one fixed
 * event name.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.text.TextUtils;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DownloadStatReporter implements DownloadButtonListener {
    /**
     * The empty-string defaults keep these fields non-null when a shorter constructor leaves them
     * unset.
     */
    protected String pageName = "";
    protected String firstExtra = "";
    protected String secondExtra = "";
    protected String recId = "";
    protected String thirdExtra = "";
    protected String fallbackRecId = "";
    /**
     * This has no default, so it stays null unless a StatInfo constructor sets it.
     */
    protected String statRecId;

    public DownloadStatReporter(String pageName) {
        this.pageName = pageName;
    }

    public DownloadStatReporter(String pageName, String firstExtra, String secondExtra) {
        this.pageName = pageName;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
    }

    public DownloadStatReporter(String pageName, String sceneName, String firstExtra, String secondExtra) {
        this.pageName = pageName;
        // The scene name is stored as recId. A non-empty recId gates the rec_down event, and
        // getPendingLabel returns it.
        this.recId = sceneName;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
    }

    public DownloadStatReporter(String pageName, String sceneName, String firstExtra, String secondExtra, String thirdExtra) {
        this.pageName = pageName;
        this.recId = sceneName;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
        this.thirdExtra = thirdExtra;
    }

    public DownloadStatReporter(StatInfo statInfo, String sceneName) {
        // The page name comes from a1 and the stat rec id from a3, so statInfo must be non-null.
        this.pageName = statInfo.a1;
        this.statRecId = statInfo.a3;
        this.recId = sceneName;
    }

    /**
     * @param info
     * @param sceneName
     * @param fallbackRecId statRecId为空时使用的recId
     */
    public DownloadStatReporter(StatInfo info, String sceneName, String fallbackRecId) {
        this.pageName = info.a1;
        this.statRecId = info.a3;
        this.recId = sceneName;
        this.fallbackRecId = fallbackRecId;
    }

    @Override
    public void onDownloadClick(DownLoadItemDataWrapper itemDataWrapper) {
        // This local shadows the firstExtra field, so here it holds the game id string, not the
        // constructor value.
        String firstExtra = itemDataWrapper.getGameIdStr();
        cn.brivovia.gamemanager.download.util.DownloadStatReporter.reportWrapperErrorFrom("btn_down", itemDataWrapper, "", statRecId);
        Stat gameStat = itemDataWrapper.getGameStat();
        // A fresh map is built so that putting ad_ft below never writes into the game stat's own
        // anMap.
        Map<String, String> anMap = new HashMap<>();
        if (gameStat != null && gameStat.anMap != null) {
            anMap.putAll(gameStat.anMap);
        }
        // Ad events are sent only when the stat has a non-empty adp. ad_ft is added, set to
        // iconTestId, only if the game's ab test info has a non-empty icon test url.
        if (gameStat != null && !DensityUtil.isEmpty(gameStat.adp)) {
            Adm adm = itemDataWrapper.getGame().adm;
            if (adm != null && adm.abTestInfo != null && !TextUtils.isEmpty(adm.abTestInfo.iconTestUrl)) {
                anMap.put("ad_ft", adm.abTestInfo.iconTestId);
            }
            StatManager.getInstance().recordFieldsMap("ad_down", pageName, firstExtra, null, gameStat.adm, gameStat.adp, anMap);
            Stat.addStat(gameStat, "ad_click");
        }
        // A non-empty new rec id wins and sends recsys_down with the merged map. Otherwise
        // rec_down is sent only when recId is non-empty.
        String newRecId = itemDataWrapper.getNewRecId();
        if (!TextUtils.isEmpty(newRecId)) {
            StatManager.getInstance().recordWithMap("recsys_down", newRecId, null, null, anMap);
        } else {
            if (!TextUtils.isEmpty(recId)) {
                // A null statRecId selects fallbackRecId. For example, a StatInfo whose a3 is null
                // makes this send fallbackRecId, while an empty but non-null statRecId is sent as
                // it is.
                StatManager.getInstance().recordWithThree("rec_down", recId, firstExtra, statRecId == null ? fallbackRecId : statRecId);
            }
        }
    }

    @Override
    public void onOpenClick(DownLoadItemDataWrapper itemDataWrapper) {
        long gameId = itemDataWrapper.getGameId();
        // Type 1 records btn_open with a yyyyMMddHHmmss timestamp of the current time, type 2
        // records btn_entergame, and any other type records nothing.
        boolean isApp = itemDataWrapper.getGameType() == 1;
        if (isApp) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date time = new Date(System.currentTimeMillis());
            StatManager.getInstance().recordWithMap("btn_open", pageName, itemDataWrapper.getGameIdStr(), format.format(time), itemDataWrapper.getGameStat() == null ? null : itemDataWrapper.getGameStat().anMap);
        } else if (itemDataWrapper.getGameType() == 2) {
            StatManager.getInstance().recordWithMap("btn_entergame", pageName, itemDataWrapper.getGameIdStr(), null, itemDataWrapper.getGameStat() == null ? null : itemDataWrapper.getGameStat().anMap);
        }
    }

    @Override
    public void onReserveClick(DownLoadItemDataWrapper itemDataWrapper) {
        StatManager.getInstance().recordWithMap("btn_install", pageName, itemDataWrapper.getGameIdStr(), null, itemDataWrapper.getGameStat() == null ? null : itemDataWrapper.getGameStat().anMap);
    }

    @Override
    public void onUpdateClick(DownLoadItemDataWrapper itemDataWrapper) {
        StatManager.getInstance().recordWithMap("btn_bookonlinegame", pageName, itemDataWrapper.getGameIdStr(), null, itemDataWrapper.getGameStat() == null ? null : itemDataWrapper.getGameStat().anMap);
    }

    @Override
    public final void onCancelClick(DownLoadItemDataWrapper itemDataWrapper) {
        StatManager.getInstance().recordWithMap("btn_unbookonlinegame", pageName, itemDataWrapper.getGameIdStr(), null, itemDataWrapper.getGameStat() == null ? null : itemDataWrapper.getGameStat().anMap);
    }

    @Override
    public final void onResumeClick(DownLoadItemDataWrapper itemDataWrapper) {
        // This records btn_upgrade without the anMap extras. It then reports wrapper errors under
        // btn_down, but unlike onDownloadClick it passes no stat rec id.
        StatManager.getInstance().recordWithSub("btn_upgrade", pageName, itemDataWrapper.getGameIdStr());
        cn.brivovia.gamemanager.download.util.DownloadStatReporter.reportWrapperError("btn_down", itemDataWrapper, "");
    }

    @Override
    public void onPauseClick(DownLoadItemDataWrapper itemDataWrapper) {
        StatManager.getInstance().recordWithMap("btn_bookgame", pageName, itemDataWrapper.getGameIdStr(), null, itemDataWrapper.getGameStat() == null ? null : itemDataWrapper.getGameStat().anMap);
    }

    /**
     * 获取按钮在这个界面上的名字
     */
    @Override
    public final String getButtonLabel() {
        // ReservePromptResultListener passes this page name to reserveGame as the label.
        return pageName;
    }

    @Override
    public final String getPendingLabel() {
        // This is the scene name stored by the constructors, and it is empty when none was given.
        return recId;
    }
}
