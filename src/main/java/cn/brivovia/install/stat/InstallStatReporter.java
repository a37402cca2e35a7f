/*
 * Sends install and extraction statistics down two channels: business stat logs built with
 * BizLogBuilder, and wa events under a fixed category. Most stat paths go through
 * reportStatWithParams, which adds the download record's task id, version, game id and source to
 * the caller's map before committing it. The item-based report first turns every InstallStatItem
 * field into a string entry, and adds the record fields only when a record is given.
 */
package cn.brivovia.install.stat;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

import java.util.HashMap;
import java.util.Map;

public class InstallStatReporter {
    public static final String ACTION_INSTALL_START = "action_install_start";
    public static final String ACTION_INSTALL_START_SUCCESS = "action_install_start_success";
    public static final String ACTION_INSTALL_START_FAIL = "action_install_start_fail";
    public static final String ACTION_INSTALL_SUCCESS_B = "action_install_success_b";

    public static final String ACTION_EXTRACT_START = "action_extract_start";
    public static final String ACTION_EXTRACT_SUCCESS = "action_extract_success";
    public static final String ACTION_EXTRACT_FAIL = "action_extract_fail";
    public static final String ACTION_INSTALL_RESULT = "action_install_result";

    /**
     * Writes a debug line only, and a null record is skipped without logging.
     */
    public static void logRecord(DownloadRecord rtask, String msg) {
        if (null != rtask) {
            NgLog.d("Download### id:" + rtask.gameId + " name:" + rtask.appName + " " + msg, new Object[0]);
        }
    }


    /**
     * Starts from a fresh, empty map, so only the record's own fields are sent.
     */
    public static void reportStat(String StatKey, DownloadRecord rtask) {
        Map<String, String> map = new HashMap<>();
        reportStatWithParams(StatKey, rtask, map);
    }

    /**
     * error_msg is put first, and no record key shares its name, so the message survives the
     * merge.
     */
    public static void reportStatWithError(String StateKey, DownloadRecord rtask, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("error_msg", msg);
        reportStatWithParams(StateKey, rtask, map);
    }

    /**
     * Changes the given map in place and reads rtask without a null check, so rtask must be
     * non-null. Keys put here overwrite caller keys of the same name; for example, game_id from
     * report(item, rtask) is replaced by the record's gameId.
     */
    public static void reportStatWithParams(String StatKey, DownloadRecord rtask, Map<String, String> map) {
        map.put("task_id", rtask.taskId);
        map.put("happen_ver", rtask.happenVersion);
        map.put("game_id", String.valueOf(rtask.gameId));
        map.put("stat_key_download_from", rtask.from);

        BizLogBuilder.ofStat(StatKey).putMap(map).commit();
    }

    /**
     * Sends a wa event under the download category; paras are key/value pairs added to it.
     */
    public static void report(WaEvent event, String... paras) {
        // The cast makes the String array itself the varargs array, so each string becomes a
        // separate param rather than one array param.
        event.addParams((Object[]) paras);
        WaStatUtils.sendEvent("ctDownload", event);
    }

    /**
     * Reports the install result item, with the record's shared fields when a record is given.
     */
    public static void report(InstallStatItem item, DownloadRecord rtask) {
        Map<String, String> map = new HashMap<>();
        map.put("install_type", String.valueOf(item.installType));
        map.put("game_id", String.valueOf(item.gameId));
        map.put("game_url", item.gameUrl);
        map.put("apk_size", String.valueOf(item.apkSize));
        map.put("ch_id", item.chId);
        map.put("result", String.valueOf(item.result));
        map.put("error_code", String.valueOf(item.errorCode));
        map.put("error_msg", item.errorMsg);
        map.put("card_count", String.valueOf(item.cardCount));
        map.put("inner_avail_size", String.valueOf(item.innerAvailSize));
        map.put("inner_total_size", String.valueOf(item.innerTotalSize));
        map.put("ext_avail_size", String.valueOf(item.extAvailSize));
        map.put("ext_total_size", String.valueOf(item.extTotalSize));
        map.put("sys_avail_size", String.valueOf(item.sysAvailSize));
        map.put("sys_total_size", String.valueOf(item.sysTotalSize));
        map.put("has_temp_file", String.valueOf(item.hasTempFile));
        map.put("speed_class", String.valueOf(item.speedClass));
        map.put("user_action", String.valueOf(item.userAction));
        map.put("is_over_write", String.valueOf(item.isOverWrite));
        // Without a record, the shared record fields are left out and the map is committed
        // directly.
        if (rtask != null) {
            reportStatWithParams(ACTION_INSTALL_RESULT, rtask, map);
        } else {
            BizLogBuilder.ofStat(ACTION_INSTALL_RESULT).putMap(map).commit();
        }
    }
}
