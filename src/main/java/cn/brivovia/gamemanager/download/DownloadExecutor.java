/*
 * Handles download commands that arrive as Bundles over IPC. The "cmd" integer selects a handler.
 * Start and install handlers act directly. Stop, stop-all, cancel, resume and resume-all need a
 * running DownloadService. When DownloadService.instance is null, they start the service and
 * perform nothing. Every call returns null, so callers get no result back.
 */
package cn.brivovia.gamemanager.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.ipc.IpcCallback;
import cn.brivovia.framework.ipc.IpcRequest;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.install.AppInstaller;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONObject;

public class DownloadExecutor implements IpcRequest {
    /**
     * Values of the "cmd" key read in handleBusiness; the numbering is part of the IPC contract
     * with senders.
     */
    public static final int DOWNLOAD_START = 0;
    public static final int DOWNLOAD_STOP = 1;
    public static final int DOWNLOAD_STOP_ALL = 2;
    public static final int DOWNLOAD_CANCEL = 3;
    public static final int DOWNLOAD_RESUME = 4;
    public static final int DOWNLOAD_RESUME_ALL = 5;
    public static final int DOWNLOAD_INSTALL = 6;

    private Context mContext;

    private static final String TAG = DownloadExecutor.class.getSimpleName();

    public DownloadExecutor(){
        // Uses the application context, so the service starts do not depend on any activity
        // lifetime.
        mContext = BrivoViaClientApplication.getContext();
    }

    public IpcRequest getBusiness() {
        return this;
    }

    @Override
    public Bundle handleBusiness(Bundle bundle, IpcCallback businessContext) {
        // getInt returns 0 for a missing key, so a bundle without "cmd" is treated as
        // DOWNLOAD_START; unknown values fall to default and are ignored.
        int cmd = bundle.getInt("cmd");
        switch (cmd) {
            case DOWNLOAD_START:
                startDownload(bundle);
                break;

            case DOWNLOAD_STOP:
                stopDownload(bundle);
                break;

            case DOWNLOAD_STOP_ALL:
                stopAllDownload(bundle);
                break;

            case DOWNLOAD_CANCEL:
                cancelDownload(bundle);
                break;

            case DOWNLOAD_RESUME:
                resumeDownload(bundle);
                break;

            case DOWNLOAD_RESUME_ALL:
                resumeAllDownload();
                break;

            case DOWNLOAD_INSTALL:
                installDownloadApp(bundle);
                break;

            default:
                break;
        }
        return null;
    }

    private void startDownload(Bundle bundle) {
        // Needed before getParcelable so the Bundle can find the DownloadRecord class when
        // unparcelling data from another process.
        bundle.setClassLoader(DownloadRecord.class.getClassLoader());
        DownloadRecord downloadRecord = bundle.getParcelable("parcelable_val");
        boolean addQueue = bundle.getBoolean("add_queue");

        // Start does not need an existing service instance: the record and queue flag go in the
        // intent, and startService creates the service if needed.
        if (downloadRecord != null) {
            StatLogger.info("download start# gameId:" + downloadRecord.gameId);
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.putExtra("downloadRecord", downloadRecord);
            intent.putExtra("addQueue", addQueue);
            mContext.startService(intent);
        } else {
            StatLogger.warn("download record is null !");
        }
    }

    private void stopDownload(Bundle bundle) {

        // The static instance is null until DownloadService has started. Each handler
        // therefore starts the service instead and drops the request, so the caller has to send it
        // again.
        if (DownloadService.instance != null) {
            if (bundle != null) {
                int gameId = bundle.getInt("game_id");
                String pkgName = bundle.getString("pkg_name");
                boolean shouldCallbackJS = bundle.getBoolean("should_callback_js");
                boolean isDownloadError = bundle.getBoolean("download_error");
                String fullData = bundle.getString("json_object");

                try {
                    // The parsed object is not kept; parsing only gates the pause, so a
                    // json_object that fails to parse skips the pause and is just logged.
                    new JSONObject(fullData);
                    DownloadService.instance.pauseDownload(gameId, pkgName, isDownloadError);
                } catch (Exception e) {
                    StatLogger.error("pause download task error# exception:" + e);
                }
            }
        } else {
            StatLogger.warn("DownloadService not exists , start it!#");
            Intent intent = new Intent(mContext, DownloadService.class);
            mContext.startService(intent);
        }

    }

    private void stopAllDownload(Bundle bundle) {

        if (DownloadService.instance != null) {
            if (bundle != null) {
                // Both flags are passed unchanged to pauseAllDownload; a missing key reads as
                // false.
                boolean cancelNotify = bundle.getBoolean("cancel_notify");
                boolean autoStop = bundle.getBoolean("auto_stop");
                StatLogger.info("Ipc#" + TAG + ":pause all download#");
                DownloadService.instance.pauseAllDownload(cancelNotify, autoStop);
            }
        } else {
            StatLogger.warn("Ipc#DownloadService not exists , start it!#");
            Intent intent = new Intent(mContext, DownloadService.class);
            mContext.startService(intent);
        }

    }

    private void cancelDownload(Bundle bundle) {
        if (DownloadService.instance != null) {
            // With the service running, a null bundle or missing record makes the cancel a silent
            // no-op apart from no log line.
            DownloadRecord downloadRecord = null;
            if (bundle != null) {
                bundle.setClassLoader(DownloadRecord.class.getClassLoader());
                downloadRecord = bundle.getParcelable("parcelable_val");
            }
            if (downloadRecord != null) {
                StatLogger.info("Ipc#" + TAG + " cancel download# gameId:" + downloadRecord.gameId);
                DownloadService.instance.cancelDownload(downloadRecord);
            }
        } else {
            StatLogger.warn("Ipc#DownloadService not exists , start it!#");
            Intent intent = new Intent(mContext, DownloadService.class);
            mContext.startService(intent);
        }
    }

    private void resumeDownload(Bundle bundle) {

        if (DownloadService.instance != null) {
            if (bundle != null) {
                int gameId = bundle.getInt("game_id");
                String pkgName = bundle.getString("pkg_name");
                String fullData = bundle.getString("json_object");

                try {
                    // Same gate as in stopDownload: resume happens only if json_object parses.
                    new JSONObject(fullData);
                    DownloadService.instance.resumeDownload(gameId, pkgName);
                } catch (Exception e) {
                    StatLogger.error("Ipc#resume download task error# exception:" + e);
                }
            }

        } else {
            StatLogger.warn("Ipc#DownloadService not exists , start it!#");
            Intent intent = new Intent(mContext, DownloadService.class);
            mContext.startService(intent);
        }
    }

    private void resumeAllDownload() {
        // Needs no bundle fields, so it is dispatched without the bundle.
        if (DownloadService.instance != null) {
            StatLogger.info("Ipc#" + TAG + ":resume all download#");
            DownloadService.instance.resumeAllDownload();
        } else {
            StatLogger.warn("Ipc#DownloadService not exists , start it!#");
            Intent intent = new Intent(mContext, DownloadService.class);
            mContext.startService(intent);
        }

    }

    private void installDownloadApp(Bundle bundle){
        // This handler does not go through DownloadService; the record goes straight to
        // AppInstaller with the fixed label "download".
        if (bundle != null){
            bundle.setClassLoader(DownloadRecord.class.getClassLoader());
            DownloadRecord downloadRecord = (DownloadRecord) bundle.getParcelable("parcelable_val");
            AppInstaller.getInstance().startInstall(downloadRecord, "download");
        }
    }

}
