/*
 * Builds WA events for download and install milestones and sends each through WaStatUtils under
 * the "ctDownload" category. reportAction maps an ActionType to an event name and copies the
 * caller's map as parameters; the other methods read fields from a DownloadRecord plus their own
 * arguments. reportOverall, reportInstall and reportApkInstall send nothing for a null record,
 * reportUnzip only omits the record fields, and reportInstallOverall needs a non-null record.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

import java.io.File;
import java.util.Map;

/**
 * 下载事件的相关统计
 */
public final class DownloadStat {

    /**
     * 下载相关的WA统计
     */
    public static void reportAction(ActionType type, Map<String,String> info) {
        // Each of the three ActionType constants has its own event name; a null type throws
        // NullPointerException from the switch.
        String actionName;
        switch (type) {
            case ACTION_DOWNLOAD_SETTING:
                actionName = "action_download_setting";
                break;

            case ACTION_DOWNLOAD_ADD_TASK:
                actionName = "action_download_add_task";
                break;

            case ACTION_DOWNLOAD_RESUME_TASK:
                actionName = "action_download_resume_task";
                break;

            default:
                // Reached only by a constant added to ActionType without a matching case here.
                throw new IllegalArgumentException("WA action is not match, please check!");
        }
        WaEvent event = WaEvent.create(actionName);
        // Each map entry becomes one event parameter with the same key and value; a null map
        // throws.
        for (Map.Entry<String, String> cur : info.entrySet()) {
            event.addParam(cur.getKey(), cur.getValue());
        }
        WaStatUtils.sendEvent("ctDownload", event);
    }

    /**
     * 解压统计
     * 要上传的数据 act_data_pkg_unzip
     */
    public static void reportUnzip(String zipFilePath, long unzipFileSize, long unzipFileCounts, long freeSpaceSize, int unzipProgress, long unzipUseTime, int result, String errorMsg, DownloadRecord record) {
        // Every numeric argument is stringified into one event; errorMsg is passed through as
        // given.
        WaEvent event = WaEvent.create("act_data_pkg_unzip");
        File zipFile = new File(zipFilePath);
        // zip_file_size is only added when the zip still exists, so a report made after the file
        // was removed lacks it.
        if (zipFile.exists()) {
            event.addParam("zip_file_size", String.valueOf(zipFile.length()));
        }
        event.addParam("unzip_file_size", String.valueOf(unzipFileSize));
        event.addParam("unzip_file_counts", String.valueOf(unzipFileCounts));
        event.addParam("free_space_size", String.valueOf(freeSpaceSize));
        event.addParam("unzip_progress", String.valueOf(unzipProgress));
        event.addParam("unzip_use_time", String.valueOf(unzipUseTime));
        event.addParam("result", String.valueOf(result));
        event.addParam("error_msg", errorMsg);
        // Without a record the event is still sent, just without gid, task_id and download_from.
        if (record != null) {
            event.addParam("gid", String.valueOf(record.gameId));
            event.addParam("task_id", record.taskId);
            event.addParam("download_from", record.from);
        }
        WaStatUtils.sendEvent("ctDownload", event);
    }

    /**
     * 下载过程的整体统计
     * 要上传的数据 action_download_over_all
     */
    public static void reportOverall(DownloadRecord record, int status) {
        if (null != record) {
            WaEvent event = WaEvent.create("action_download_over_all");
            // content_type holds record.type, the same field that separates main and diff records
            // when DownloadAssistant stores them.
            event.addParam("content_type", String.valueOf(record.type));
            event.addParam("gid", String.valueOf(record.gameId));
            event.addParam("game_name", record.appName);
            event.addParam("pkg_name", record.pkgName);
            event.addParam("create_time", String.valueOf(record.timestamp));
            event.addParam("status", String.valueOf(status));
            event.addParam("task_id", record.taskId);
            event.addParam("download_from", record.from);
            WaStatUtils.sendEvent("ctDownload", event);
        }
    }

    /**
     * 安装前的统计
     * 要上传的数据 act_install_stat
     * installFrom 是从哪里安装的
     */
    public static void reportInstall(DownloadRecord record, int preInstallState, String installFrom) {
        if (null != record) {
            WaEvent event = WaEvent.create("act_install_stat");
            //磁盘剩余空间
            long availableBytes = FileUtils2.getAvailableBytes(BrivoViaClientApplication.getUpgradedApplication().getFilesDir().getAbsolutePath());
            event.addParam("fileLength", String.valueOf(record.fileLength));
            event.addParam("gameId", String.valueOf(record.gameId));
            event.addParam("downloadId", String.valueOf(record.id));
            event.addParam("freeSpaceSize", String.valueOf(availableBytes));
            event.addParam("preInstallState", String.valueOf(preInstallState));
            event.addParam("installFrom", installFrom);
            event.addParam("task_id", record.taskId);
            event.addParam("download_from", record.from);
            WaStatUtils.sendEvent("ctDownload", event);
        }
    }

    /**
     * 开始安装和安装结束的整体统计
     * 安装总体统计
     * 要上传的数据 act_install_overall_stat
     */
    public static void reportInstallOverall(boolean isBegin, DownloadRecord record) {
        // Unlike the sibling methods there is no null check, so record must not be null.
        WaEvent event = WaEvent.create("act_install_overall_stat");
        event.addParam("install_point", isBegin ? "start" : "end");
        event.addParam("gid", String.valueOf(record.gameId));
        event.addParam("task_id", record.taskId);
        event.addParam("download_from", record.from);
        WaStatUtils.sendEvent("ctDownload", event);
    }

    /**
     * act_download_apk_install
     */
    public static void reportApkInstall(DownloadRecord record, String installFrom, boolean replace) {
        if (record != null) {
            WaEvent event = WaEvent.create("act_download_apk_install");
            event.addParam("gameId", String.valueOf(record.gameId));
            event.addParam("downloadId", String.valueOf(record.id));
            event.addParam("downloadState", String.valueOf(record.downloadState));
            event.addParam("errorState", String.valueOf(record.errorState));
            event.addParam("fileLength", String.valueOf(record.fileLength));
            event.addParam("downloadedBytes", String.valueOf(record.downloadedBytes));
            event.addParam("appUrl", record.appUrl);
            // startTime is the moment of reporting, not a value taken from the record.
            event.addParam("startTime", String.valueOf(System.currentTimeMillis()));
            event.addParam("installFrom", installFrom);
            event.addParam("is_replace", String.valueOf(replace));
            event.addParam("task_id", record.taskId);
            event.addParam("download_from", record.from);
            WaStatUtils.sendEvent("ctDownload", event);
        }
    }

    /**
     * Selects the event name in reportAction; each constant needs a case there or reportAction
     * throws IllegalArgumentException.
     */
    public enum ActionType {
        /**
         * 下载设置
         */
        ACTION_DOWNLOAD_SETTING,
        /**
         * 添加下载任务
         */
        ACTION_DOWNLOAD_ADD_TASK,
        /**
         * 继续下载
         */
        ACTION_DOWNLOAD_RESUME_TASK;

    }
}
