/*
 * Handles the preload-complete broadcast. sendPreloadComplete posts it to this app's package only,
 * carrying an upgrade version and a main-process pid. onReceive acts once per process. It returns
 * early in the preload process or when the upgrade version matches the installed versionName.
 * Otherwise, on a background thread, it waits on that pid and then either hands off to a loaded
 * ProcessKillListener or kills its own process.
 */
package com.norrirel.afu.core.preload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Process;
import android.text.TextUtils;

import com.norrirel.afu.core.AfuMetaData;
import com.norrirel.afu.core.log.AfuLogger;
import com.norrirel.afu.core.util.ProcessUtils;

/**
 * 收到预加载完成广播后，等待主进程结束，再结束当前进程。
 */
public class AfuPreloadCompleteReceiver extends BroadcastReceiver {
    public static final String ACTION_PRELOAD_COMPLETE = "afu_action_preload_complete";
    public static final String KEY_UPGRADE_VERSION = "afu_key_upgrade_version";
    public static final String KEY_MAIN_PID = "afu_key_main_pid";

    /**
     * Static and volatile, so isPreloadCompleted readers on other threads see the first onReceive.
     * It is only ever set to true, so each process acts on at most one broadcast.
     */
    private static volatile boolean preloadCompleted;

    public static boolean isPreloadCompleted() {
        return preloadCompleted;
    }

    public static void sendPreloadComplete(Context context, String upgradeVersion, int mainPid) {
        Intent broadcast = new Intent(ACTION_PRELOAD_COMPLETE);
        broadcast.putExtra(KEY_UPGRADE_VERSION, upgradeVersion);
        broadcast.putExtra(KEY_MAIN_PID, mainPid);
        // setPackage restricts delivery to receivers of this app's own package.
        broadcast.setPackage(context.getPackageName());
        context.sendBroadcast(broadcast);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (preloadCompleted) return;
        // Set before any other check, so the preload-process and same-version returns still mark
        // completion, and every later broadcast in this process is ignored.
        preloadCompleted = true;
        AfuLogger.log("PreloadCompleteReceiver onReceive.");

        // The preload process only records the flag and keeps running.
        if (ProcessUtils.isPreloadProcess(context)) {
            AfuLogger.log("PreloadCompleteReceiver onReceive, preload process, just return!");
            return;
        }

        try {
            String upgradeVersion = intent.getStringExtra(KEY_UPGRADE_VERSION);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String currentVersion = packageInfo.versionName;
            AfuLogger.log("PreloadCompleteReceiver onReceive, upgradeVersion=" + upgradeVersion + ", currentVersion=" + currentVersion);
            // Both values must be non-empty and equal. For example, an upgradeVersion of "2.1"
            // with an installed versionName of "2.1" returns here. A null extra, or "2.0" against
            // "2.1", goes on to the kill path.
            if (!TextUtils.isEmpty(upgradeVersion) && TextUtils.equals(upgradeVersion, currentVersion)) {
                AfuLogger.log("PreloadCompleteReceiver onReceive, same version, just return!");
                return;
            }
        } catch (Exception e) {
            // A failed package lookup is only logged, and execution falls through to the kill
            // path.
            AfuLogger.logException(e);
        }


        // Defaults to -1 when the sender put no pid; the value is passed to waitForProcessExit
        // unchanged.
        final int mainPid = intent.getIntExtra(KEY_MAIN_PID, -1);
        // onReceive runs on the main thread, so the wait happens on an AsyncTask worker instead.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // 确认主进程是否结束了
                AfuLogger.log("PreloadCompleteReceiver onReceive check main process...");
                ProcessUtils.waitForProcessExit(context, mainPid);
                AfuLogger.log("PreloadCompleteReceiver onReceive, main process is gone, kill my self...");
                // An instance loaded through AfuMetaData for this key, if any, takes over ending
                // the process and receives the current process name; with none, the process kills
                // itself.
                ProcessKillListener processKillListener = (ProcessKillListener) AfuMetaData.loadMetaDataInstance(context, "afu_preload_complete_listener");
                if (processKillListener != null) {
                    processKillListener.onKillMyProcess(context, ProcessUtils.getCurrentProcessName(context));
                } else {
                    Process.killProcess(Process.myPid());
                }
                return null;
            }
        }.execute();
    }
}
