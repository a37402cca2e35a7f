/*
 * Tracks one package download from the download library and turns its outcome into the next step.
 * A completed file is handed to UnzipTask, while a missing file or a download error is reported to
 * the PackageCallback. Only onPrepare, onComplete and onError act; the other events are just
 * logged. Both onComplete and onError end with finishTask, which stops the task, reports its
 * statistics and releases it, whether the download worked or not.
 */
package cn.brivovia.library.emoticon.model;

import cn.uc.downloadlib.parameter.GetTaskId;
import cn.uc.downloadlib.parameter.ITaskStateEvent;
import cn.uc.downloadlib.parameter.TaskParam;
import cn.brivovia.library.emoticon.stat.EmoticonStat;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;

import java.io.File;
import java.util.HashMap;

import elritia.wk.R;

final class DownloadStateListener implements ITaskStateEvent {
    final EmoticonPackageManager manager;
    final PackageCallback callback;
    final String pkgId;
    /**
     * Position of the package, passed on unchanged to EmoticonUnzipper.
     */
    final int index;
    final String version;
    final TaskParam taskParam;
    /**
     * Read only in finishTask, to find the download task to stop, query and release.
     */
    final GetTaskId taskIdGetter;

    DownloadStateListener(EmoticonPackageManager manager, PackageCallback callback, String pkgId, int index, String version, TaskParam taskParam, GetTaskId taskIdGetter) {
        this.manager = manager;
        this.callback = callback;
        this.pkgId = pkgId;
        this.index = index;
        this.version = version;
        this.taskParam = taskParam;
        this.taskIdGetter = taskIdGetter;
    }

    @Override
    public final void onPrepare() {
        StatLogger.debug("onPrepare");
        this.callback.onStart2();
    }

    @Override
    public final void onReceiveFileLength(long taskId, long fileExpectSize) {
        StatLogger.debug("onReceiveFileLength");
    }

    @Override
    public final void onProgressUpdate(long taskId, long fileDownloadSize, long currentDownloadSpeed) {
        StatLogger.debug("onProgressUpdate");
    }

    @Override
    public final void onPause() {
        StatLogger.debug("onPause");
    }

    @Override
    public final void onRetry(int reTryCount, int curTreyReason) {
        StatLogger.debug("onRetry");
    }

    @Override
    public final void onComplete(long taskId, long fileDownloadSize, long fileSize) {
        StatLogger.debug("onComplete");
        final EmoticonPackageManager manager = this.manager;
        int index = this.index;
        String pkgId = this.pkgId;
        String version = this.version;
        // The two parts are joined with no separator, so mFilePath must already end with one; for
        // example "/dl/" plus "p.zip" gives "/dl/p.zip".
        String filePath = this.taskParam.mFilePath + this.taskParam.mFileName;
        PackageCallback callback = this.callback;
        File downloadFile = new File(filePath);
        // Code 321 covers a download that reports completion but left no file at that path.
        if (!downloadFile.exists()) {
            callback.onError(pkgId, 321, manager.context.getString(R.string.emoticon_tips_fail_zip_miss));
        } else {
            EmoticonUnzipper unzipper = new EmoticonUnzipper(manager, callback, pkgId, index, version, filePath);
            // Each package unzips into its own folder named after pkgId under the manager's base
            // dir.
            File saveDir = new File(manager.baseDir + File.separator + pkgId);
            TaskExecutor.execute(new UnzipTask(manager, ThreadType.IO, TaskPriority.HIGHER, unzipper, filePath, saveDir));
        }
        // Runs on both branches, after the unzip task is queued or the missing-file error is
        // reported.
        finishTask();
    }

    @Override
    public final void onError(long taskId, Throwable error, int resultCode) {
        StatLogger.debug("onError");
        // Code 313 marks a failed download, whatever resultCode the library gave.
        this.callback.onError(this.pkgId, 313, this.manager.context.getString(R.string.emoticon_tips_fail_download));
        finishTask();
    }

    private void finishTask() {
        // Stats are read after stopTask and before releaseTask, while the id still refers to the
        // task, and are then sent through EmoticonStat.report.
        long taskId = taskIdGetter.getTaskId();
        manager.downloadManager.stopTask(taskId);
        HashMap<String, String> stat = new HashMap<String, String>();
        manager.downloadManager.getTaskStat(taskId, stat);
        EmoticonStat.report(stat);
        manager.downloadManager.releaseTask(taskId);
    }
}
