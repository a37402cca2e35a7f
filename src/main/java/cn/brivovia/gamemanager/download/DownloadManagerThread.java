/*
 * Adapts the app's download records to the DownloadManager base class. It copies a record into the
 * library's record type, starts it with a DownloadListener2, and maps the app's running, stop and
 * kill calls onto the base task calls by id. A separate static method gets the shared
 * UCDownloadManager and initializes it when it isn't running.
 */
package cn.brivovia.gamemanager.download;

import android.content.Context;

import cn.brivovia.download.core.DownloadManager;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.uc.downloadlib.IUCDownloadManager;
import cn.uc.downloadlib.UCDownloadManager;
import cn.uc.downloadlib.parameter.Constant;

/**
 * 下载服务的任务管理线程：以游戏下载记录驱动 DownloadManager 下载库
 */
public class DownloadManagerThread extends DownloadManager {

    /**
     * 取得下载库实例（独立于下载服务的任务，如动态更新包下载），未运行时先初始化
     */
    public static IUCDownloadManager createDownloadManager(Context context) {
        IUCDownloadManager manager = UCDownloadManager.getInstance();
        // Init runs only when the status isn't MANAGER_RUNNING, so repeated calls reuse the
        // running instance as it is.
        if (manager.getManagerStatus() != Constant.ManagerStatus.MANAGER_RUNNING) {
            manager.init(context, null);
        }
        return manager;
    }

    /**
     * 初始化下载库，key 为下载库请求附带的标识（客户端信息）
     */
    public synchronized void init(Context context, String key) {
        init(context, key, null);
    }

    public boolean isDownloading(int id) {
        return isRunning(id);
    }

    /**
     * If getCallback gives null, the cast passes and null is returned.
     */
    public DownloadListener2 getListener(int id) {
        // 任务只经由 startDownload 加入，回调都是 DownloadListener2
        return (DownloadListener2) getCallback(id);
    }

    public boolean startDownload(DownloadRecord record, DownloadListener2 listener) {
        // A null record starts nothing and reports false.
        if (record == null) {
            return false;
        }
        // The library's record type shares this simple name, hence the full name. Only the fields
        // copied below carry over; every other library field keeps its default.
        cn.brivovia.download.pojo.DownloadRecord task = new cn.brivovia.download.pojo.DownloadRecord();
        task.id = record.id;
        task.gameId = record.gameId;
        task.pkgName = record.pkgName;
        task.type = record.type;
        task.appUrl = record.appUrl;
        task.appDestPath = record.appDestPath;
        task.downloadedBytes = record.downloadedBytes;
        task.fileLength = record.fileLength;
        task.hashSize = record.hashSize;
        task.headMd5 = record.headMd5;
        task.tailCrc = record.tailCrc;
        // The base startDownload decides the returned result.
        return startDownload(task, listener);
    }

    public void stopDownload(int id) {
        stopTask(id);
    }

    public void killDownload(int id) {
        killTask(id);
    }
}
