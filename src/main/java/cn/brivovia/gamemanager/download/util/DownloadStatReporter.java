/*
 * Builds download statistics from either a DownLoadItemDataWrapper or a DownloadRecord and passes
 * them to StatTracker. Both paths fill the same keys: the current time in milliseconds under
 * "cts", an error message, record and task ids, a version, and a private-path flag. The wrapper
 * path copies the game stat map first, so the fixed keys overwrite any entries with the same name.
 */
package cn.brivovia.gamemanager.download.util;

import android.text.TextUtils;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.stat.tracking.StatTracker;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.HashMap;
import java.util.Map;

public final class DownloadStatReporter {

    /**
     * 包装类页面下的上报
     */
    public static void reportWrapperError(String event, DownLoadItemDataWrapper wrapper, String errorMsg) {

        // Uses the wrapper's game stat map only when both the wrapper and its game stat exist,
        // otherwise null, with empty pn and from.
        reportWrapperStat(event, wrapper, errorMsg, "", "",
                wrapper != null && wrapper.getGameStat() != null ? wrapper.getGameStat().anMap : null);
    }


    /**
     * 包装类页面下的上报
     */
    public static void reportWrapperErrorFrom(String event, DownLoadItemDataWrapper wrapper, String errorMsg, String from) {

        reportWrapperStat(event, wrapper, errorMsg, "", from,
                wrapper != null && wrapper.getGameStat() != null ? wrapper.getGameStat().anMap : null);
    }

    /**
     * 包装类页面下的上报
     */
    public static void reportWrapperStat(String event, DownLoadItemDataWrapper wrapper, String errorMsg,
                                         String pn, String from, Map<String, String> anMap) {
        HashMap<String, String> params = new HashMap<>();
        if (anMap != null) {
            // Extra entries go in first, so any of the six keys below replaces a value with the
            // same key from anMap.
            params.putAll(anMap);
        }
        params.put("cts", String.valueOf(System.currentTimeMillis()));
        params.put("error_msg", errorMsg);
        params.put("rec_id", wrapper.recId);
        params.put("task_id", wrapper.taskId);
        params.put("happen_ver", wrapper.happenVersion);
        // The flag is written here as "1" or "0".
        params.put("private_path", wrapper.inPrivatePath ? "1" : "0");
        StatTracker.getInstance()
                .addStat(event, TextUtils.isEmpty(from) ? wrapper.from : from, wrapper.getGameIdStr(), pn, params);
    }


    /**
     * 下载记录的上报
     */
    public static void reportRecordError(String event, DownloadRecord record, int errorCode) {
        reportRecordErrorWithExtra(event, record, errorCode, "");
    }

    /**
     * 下载记录的上报
     */
    public static void reportRecordErrorWithExtra(String event, DownloadRecord record, int errorCode, String fromName) {

        HashMap<String, String> params = new HashMap<>();
        params.put("cts", String.valueOf(System.currentTimeMillis()));
        // The numeric error code is sent as text under error_msg, so code 3 is sent as "3".
        params.put("error_msg", String.valueOf(errorCode));
        params.put("rec_id", record.recId);
        params.put("task_id", record.taskId);
        params.put("happen_ver", record.happenVersion);
        params.put("private_path", String.valueOf(record.inPrivatePath));
        // fromName goes in the slot that reportWrapperStat fills with pn.
        StatTracker.getInstance().addStat(event, record.from, String.valueOf(record.gameId), fromName, params);
    }
}
