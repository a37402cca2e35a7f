/*
 * Receives download commands over IPC as Bundles and turns each into an action on the download
 * service. handleBusiness reads an integer cmd and dispatches it to one handler. The start handler
 * always sends an intent with the record to DownloadService. The stop, stop-all, cancel and resume
 * handlers call the running service instance directly, and if there is none they only start the
 * service and skip the request. Install is forwarded as a framework message.
 */
package cn.brivovia.download.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.download.stat.DownloadStat;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.ipc.IIPCBusiness;
import cn.brivovia.library.ipc.IIPCCallback;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;

/**
 * 下载的host进程，创建downloadService
 */
public class DownloadExecutor implements IIPCBusiness {

    private static final String TAG = "DownloadExecutor";
    /**
     * 开始下载
     */
    public static final int DOWNLOAD_START = 0;

    /**
     * 停止下载
     */
    public static final int DOWNLOAD_STOP = 1;

    /**
     * 停止所有下载
     */
    public static final int DOWNLOAD_STOP_ALL = 2;

    /**
     * 取消下载
     */
    public static final int DOWNLOAD_CANCEL = 3;

    /**
     * 重新激活下载
     */
    public static final int DOWNLOAD_RESUME = 4;

    /**
     * 重新激活所有下载
     */
    public static final int DOWNLOAD_RESUME_ALL = 5;

    /**
     * 安装
     */
    public static final int DOWNLOAD_INSTALL = 6;


    /**
     * The application context from GlobalContext, used both to start DownloadService and as the
     * intents' package context.
     */
    private Context mContext;

    public DownloadExecutor() {
        mContext = GlobalContext.getInstance().getApplication();
    }

    @Override
    public Bundle handleBusiness(Bundle input, IIPCCallback callback) {
        // A Bundle without cmd yields 0, which is DOWNLOAD_START; any value outside 0 to 6 matches
        // no case and does nothing.
        int cmd = input.getInt("cmd");
        switch (cmd) {
            case DOWNLOAD_START:
                startDownload(input);
                break;
            case DOWNLOAD_STOP:
                stopDownload(input);
                break;
            case DOWNLOAD_STOP_ALL:
                stopAllDownload(input);
                break;
            case DOWNLOAD_CANCEL:
                cancelDownload(input);
                break;
            case DOWNLOAD_RESUME:
                resumeDownload(input);
                break;
            case DOWNLOAD_RESUME_ALL:
                resumeAllDownload();
                break;
            case DOWNLOAD_INSTALL:
                installDownloadApp(input);
                break;
        }
        // Every command returns null, and results are not sent back through the callback.
        return null;
    }

    /**
     * 开始下载
     *
     * @param input
     */
    private void startDownload(Bundle input) {
        // The Bundle needs DownloadRecord's class loader before getParcelable, or unmarshalling
        // the record received over IPC can fail with a class-not-found error.
        input.setClassLoader(DownloadRecord.class.getClassLoader());
        DownloadRecord downloadRecord = input.getParcelable("parcelable_val");
        // A missing add_queue key reads as false; the value goes to the service as the addQueue
        // extra.
        boolean isAddQueue = input.getBoolean("add_queue");
        // With no record the command is only logged and no service start happens.
        if (downloadRecord != null) {
            DownloadStat.reportRecord("action_download_start_intent", downloadRecord);
            DownloadStat.logRecord(downloadRecord, "download begin 2");
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("downloadRecord", downloadRecord);
            intent.putExtra("addQueue", isAddQueue);
            mContext.startService(intent);
        } else {
            NgLog.warn("download record is null !");
        }
    }

    /**
     * 停止下载
     *
     * @param input
     */
    private void stopDownload(Bundle input) {
        // The handlers that use instance all follow this shape: act on the live service, or else
        // start it with an intent that has no extras, so the requested stop is not carried out.
        if (DownloadService.instance != null) {
            if (input != null) {
                int gameId = input.getInt("game_id");
                String pkgName = input.getString("pkg_name");
                // Missing keys read as 0, null and false, which are then passed on to the service
                // unchanged.
                boolean isError = input.getBoolean("download_error");
                // Exceptions from stopDownloadTask are caught and logged, so they do not reach
                // handleBusiness or the IPC caller.
                try {
                    DownloadService.instance.stopDownloadTask(gameId, pkgName, isError);
                } catch (Exception e) {
                    NgLog.error("pause download task error# exception:" + e);
                }
            }
        } else {
            NgLog.warn("DownloadService not exists , start it!#");
            Intent newIntent = new Intent(mContext, DownloadService.class);
            mContext.startService(newIntent);
        }
    }

    /**
     * 停止全部下载
     *
     * @param input
     */
    private void stopAllDownload(Bundle input) {
        if (DownloadService.instance != null) {
            if (input != null) {
                // The cancel_notify flag is passed as the service's first boolean argument; unlike
                // stopDownload, exceptions here are not caught.
                boolean isError = input.getBoolean("cancel_notify");
                boolean isAutoStop = input.getBoolean("auto_stop");
                DownloadService.instance.stopAllDownloadTasks(isError, isAutoStop);
            }
        } else {
            NgLog.warn("Ipc#DownloadService not exists , start it!#");
            Intent newIntent = new Intent(mContext, DownloadService.class);
            mContext.startService(newIntent);
        }
    }

    /**
     * 取消下载
     *
     * @param input
     */
    private void cancelDownload(Bundle input) {
        if (DownloadService.instance != null) {
            DownloadRecord record = null;
            if (input != null) {
                // Same class-loader step as in startDownload, needed before reading the record.
                input.setClassLoader(DownloadRecord.class.getClassLoader());
                record = input.getParcelable("parcelable_val");
            }
            // Without a record nothing is deleted, even though the service is running.
            if (record != null) {
                DownloadService.instance.deleteTask(record);
            }
        } else {
            NgLog.warn("Ipc#DownloadService not exists , start it!#");
            Intent newIntent = new Intent(mContext, DownloadService.class);
            mContext.startService(newIntent);
        }
    }

    /**
     * 重新激活下载
     *
     * @param input
     */
    private void resumeDownload(Bundle input) {
        if (DownloadService.instance != null) {
            if (input != null) {
                int gameId = input.getInt("game_id");
                String pkgName = input.getString("pkg_name");
                try {
                    DownloadService.instance.resumeDownloadTask(gameId, pkgName);
                } catch (Exception e) {
                    NgLog.error("Ipc#resume download task error# exception:" + e);
                }
            }
        } else {
            NgLog.warn("Ipc#DownloadService not exists , start it!#");
            Intent newIntent = new Intent(mContext, DownloadService.class);
            mContext.startService(newIntent);
        }
    }

    /**
     * Takes no input; it resumes every stopped task on the running service.
     */
    private void resumeAllDownload() {
        if (DownloadService.instance != null) {
            DownloadService.instance.resumeAllStopDownloadTasks();
        } else {
            NgLog.warn("Ipc#DownloadService not exists , start it!#");
            Intent newIntent = new Intent(mContext, DownloadService.class);
            mContext.startService(newIntent);
        }
    }

    private void installDownloadApp(Bundle input) {
        if (input != null) {
            // The whole input Bundle, including its cmd entry, is sent on as the payload of
            // msg_install_app; the service is not involved.
            Framework.getInstance().getEnvironment().sendMessage("msg_install_app", input);
        }
    }

    @Override
    public IIPCBusiness getBusiness() {
        // The executor serves as its own business handler.
        return this;
    }
}
