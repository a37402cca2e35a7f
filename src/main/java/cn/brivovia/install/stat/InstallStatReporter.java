package cn.brivovia.install.stat;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;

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

    /**
     * Logs only when a record is given; a null record logs nothing.
     */
    public static void logRecord(DownloadRecord rtask, String msg) {
        if (null != rtask) {
            NgLog.d("Download### id:" + rtask.gameId + " name:" + rtask.appName + " " + msg, new Object[0]);
        }
    }


    public static void reportStat(String StatKey, DownloadRecord rtask) {
        Map<String, String> map = new HashMap<>();
        reportStatWithParams(StatKey, rtask, map);
    }

    /**
     * msg goes in under "error_msg" before the shared fields are added.
     */
    public static void reportStatWithError(String StateKey, DownloadRecord rtask, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("error_msg", msg);
        reportStatWithParams(StateKey, rtask, map);
    }

    /**
     * Fills the caller's map in place, adding the task id, version, game id and download source,
     * and overwrites any of these keys the caller already set. rtask must not be null, because its
     * fields are read directly.
     */
    public static void reportStatWithParams(String StatKey, DownloadRecord rtask, Map<String, String> map) {
        map.put("task_id", rtask.taskId);
        map.put("happen_ver", rtask.happenVersion);
        map.put("game_id", String.valueOf(rtask.gameId));
        map.put("stat_key_download_from", rtask.from);

        BizLogBuilder.ofStat(StatKey).putMap(map).commit();
    }
}
