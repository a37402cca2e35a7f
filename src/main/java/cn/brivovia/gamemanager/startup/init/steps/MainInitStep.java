/*
 * Its init first initializes CrashMonitorStep, then AppVersionStep, then VersionCheckStep, and
 * only then calls super.init, so crash monitoring starts before the version steps run. The handler
 * that runs in every process schedules StrictModeTask only when the strict-mode log tag is
 * enabled. The main process creates DownloadStateManager, and the background process uploads stats
 * on a new thread.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.library.stat.core.StatUploadTask;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.util.LogTags;

/**
 * 
 * 主初始化步骤
 */
public final class MainInitStep extends InitStep {

    public static MainInitStep instance;

    @Override
    public final void init(Context context) {
        CrashMonitorStep.getInstance().init(context);
        AppVersionStep.getInstance().init(context);
        VersionCheckStep.getInstance().init(context);
        super.init(context);
    }

    @Override
    protected final void handleCommon(Context context) {
        if (LogTags.isTagEnabled(LogTags.strictModeTag)) {
            TaskExecutor.schedule(new StrictModeTask());
        }
    }

    @Override
    protected final void handleMainProcess(Context context) {
        StatLogger.info("NormalInitStep### ForegroundDownloadCenterInit");
        // The return value is discarded. The call only forces the download state manager singleton
        // to be created now.
        DownloadStateManager.getInstance();
    }

    @Override
    protected final void handleBackProcess(Context context) {
        new Thread(new StatUploadTask()).start();
    }
}
