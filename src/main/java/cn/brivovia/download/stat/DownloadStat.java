/*
 * Logs download events for debugging and reports them as statistics through BizLogBuilder. Each
 * report method copies a fixed set of fields from a DownloadRecord or DownLoadItemDataWrapper into
 * a map under the keys declared here. That map is merged with any extra entries the caller
 * supplies, and one stat event named by the action is then committed. The ACTION_ constants are
 * the action names for those events.
 */
package cn.brivovia.download.stat;

import android.os.Bundle;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载统计的类文件
 */
public class DownloadStat {

    /**
     * The report methods always write TASK_ID, HAPPEN_VER, GAME_ID and STAT_KEY_DOWNLOAD_FROM,
     * overwriting any entries under these keys in a caller's map.
     */
    public static final String TASK_ID = "task_id";
    public static final String HAPPEN_VER = "happen_ver";

    public static final String GAME_ID = "game_id";
    public static final String STAT_KEY_DOWNLOAD_FROM = "stat_key_download_from";


    public static final String ERROR_MSG = "error_msg";
    public static final String ERROR_CODE = "error_code";

    public static final String DURATION = "duration";

    @Deprecated
    public static final String REC_ID = "rec_id";
    @Deprecated
    public static final String PRIVATE_PATH = "private_path";

    /*
     * action 的值定义
     */
    public static final String BTN_DOWN = "btn_down";// 下载框点击下载选项

    /**
     * 下面是下载的 LOG
     */
    public static final String ACTION_CHECK_START = "action_check_start";// 与服务器校验唯一ID - 开始
    public static final String ACTION_CHECK_SUCCESS = "action_check_success";// 与服务器校验唯一ID - 校验成功
    public static final String ACTION_CHECK_FAIL = "action_check_fail";// 与服务器校验唯一ID - 校验失败

    /**
     * 下载开始的流程，从点击按钮，到下载等待。
     */
    public static final String ACTION_DOWNLOAD_START_INTENT = "action_download_start_intent";// 点击下载按钮
    public static final String ACTION_DOWNLOAD_START = "action_download_start";// 开始下载

    public static final String ACTION_DOWNLOAD_CONTINUE = "action_download_continue";// 继续下载

    public static final String ACTION_DOWNLOAD_ADD_QUEUE = "action_download_add_queue";// 进入队列

    public static final String ACTION_DOWNLOAD_ERROR = "action_download_error";// 下载失败
    public static final String ACTION_DOWNLOAD_COMPLETE = "action_download_complete";// 下载完成
    public static final String ACTION_DOWNLOAD_PAUSE = "action_download_pause";// 下载暂停
    public static final String ACTION_DOWNLOAD_STOP = "action_download_stop";// 下载停止
    public static final String ACTION_DOWNLOAD_DELETE = "action_download_delete";// 下载删除
    public static final String ACTION_DOWNLOAD_SPEED = "action_download_speed";// 下载速度

    /**
     * Writes a debug log only; a null wrapper logs nothing, and nothing is reported.
     */
    public static void logWrapper(DownLoadItemDataWrapper wrapper, String action) {
        if (wrapper != null) {
            NgLog.debug("Download### id:" + wrapper.getGameId() + " name:" + wrapper.getGameName()
                    + " " + action);
        }
    }

    /**
     * Same as logWrapper, reading the id and app name from the record.
     */
    public static void logRecord(DownloadRecord record, String action) {
        if (record != null) {
            NgLog.debug("Download### id:" + record.gameId + " name:" + record.appName + " " + action);
        }
    }


    /**
     * Starts from an empty map, so only the five record fields are reported.
     */
    public static void reportRecord(String action, DownloadRecord record) {
        reportRecordWithMap(action, record, new HashMap<String, String>());
    }

    /**
     * Writes into the caller's map, which is changed, so record and map must be non-null. The "k7"
     * key carries the record's pkgFrom.
     */
    public static void reportRecordWithMap(String action, DownloadRecord record, Map<String, String> map) {
        map.put(TASK_ID, record.taskId);
        map.put(HAPPEN_VER, record.happenVersion);
        map.put(GAME_ID, String.valueOf(record.gameId));
        map.put(STAT_KEY_DOWNLOAD_FROM, record.from);
        map.put("k7", record.pkgFrom);

        BizLogBuilder.ofStat(action).putMap(map).commit();
    }

    /**
     * 在下载过程中，需要抛出的，汇报统计。
     */
    public static void reportWrapper(String action, DownLoadItemDataWrapper wrapper) {
        // Starts from an empty map, so only the five wrapper fields are reported.
        reportWrapperWithMap(action, wrapper, new HashMap<Object, Object>());
    }

    /**
     * The game id is sent as the wrapper's string form; the wrapper and the map must be non-null.
     */
    public static void reportWrapperWithMap(String action, DownLoadItemDataWrapper wrapper, Map<Object, Object> map) {
        map.put(TASK_ID, wrapper.taskId);
        map.put(HAPPEN_VER, wrapper.happenVersion);
        map.put(GAME_ID, wrapper.getGameIdStr());
        map.put(STAT_KEY_DOWNLOAD_FROM, wrapper.downloadFrom);
        map.put("k7", wrapper.pkgFrom);

        BizLogBuilder.ofStat(action).putMap(map).commit();
    }


    /**
     * The Bundle is attached to the same event alongside the map.
     */
    public static void reportWrapperWithBundle(String action, DownLoadItemDataWrapper wrapper, Bundle bundle,
            HashMap<Object, Object> map) {
        // A null map is replaced by a new one, whereas reportWrapperWithMap needs a non-null map.
        if (null == map) {
            map = new HashMap<Object, Object>();
        }
        map.put(TASK_ID, wrapper.taskId);
        map.put(HAPPEN_VER, wrapper.happenVersion);
        map.put(GAME_ID, wrapper.getGameIdStr());
        map.put(STAT_KEY_DOWNLOAD_FROM, wrapper.downloadFrom);
        map.put("k7", wrapper.pkgFrom);

        // "recid" is added only when the wrapper has a game whose needRecStat() returns true.
        if (wrapper.getGame() != null && wrapper.getGame().needRecStat()) {
            map.put("recid", wrapper.getRecId());
        }

        BizLogBuilder.ofStat(action).putMap(map).putBundle(bundle).commit();
    }
}
