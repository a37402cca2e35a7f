/*
 * Receives download-task events for one package and, on completion, installs it. It reports
 * downloaded, checks the zip exists and is valid, extracts it into the downloader's cache
 * directory under the package id, then deletes the zip and reports installed. Failures go to
 * callback.onError. After completion or error, the task is stopped and released through the shared
 * download manager. Progress-type events are only logged.
 */
package cn.brivovia.library.zip.remote;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.zip.archive.ZipArchive;
import cn.brivovia.library.zip.progress.UnzipStatus;
import cn.uc.downloadlib.parameter.GetTaskId;
import cn.uc.downloadlib.parameter.ITaskStateEvent;
import cn.uc.downloadlib.parameter.TaskParam;

import java.io.File;
import java.util.HashMap;

final class DownloadTaskListener implements ITaskStateEvent {

    PackageCallback callback;

    String packageId;

    TaskParam taskParam;

    GetTaskId taskId;

    PackageDownloader owner;

    /**
     * Holds the same TaskParam and GetTaskId objects the downloader passes to createTask, so the
     * path and task id read later match that task.
     */
    DownloadTaskListener(PackageDownloader owner, PackageCallback callback, String pkgId, TaskParam taskParam, GetTaskId taskId) {
        this.owner = owner;
        this.callback = callback;
        this.packageId = pkgId;
        this.taskParam = taskParam;
        this.taskId = taskId;
    }

    @Override
    public final void onPrepare() {
        StatLogger.log("onPrepare");
    }

    @Override
    public final void onReceiveFileLength(long downloadStartPos, long filesLength) {
        StatLogger.log("onReceiveFileLength");
    }

    @Override
    public final void onProgressUpdate(long downloadSize, long downloadTimeCost, long averageSpeed) {
        StatLogger.log("onProgressUpdate");
    }

    @Override
    public final void onPause() {
        StatLogger.log("onPause");
    }

    @Override
    public final void onRetry(int retryTimes, int responseCode) {
        StatLogger.log("onRetry");
    }

    @Override
    public final void onComplete(long fileSize, long downloadTimeCost, long averageSpeed) {
        // onDownloaded is reported before extraction, so a caller may receive it followed by
        // onError when unzipping fails.
        StatLogger.log("onComplete");
        callback.onDownloaded(packageId);
        // mFilePath is built with a trailing separator by PackageDownloader, so plain
        // concatenation forms the full path.
        String filePath = taskParam.mFilePath + taskParam.mFileName;
        File localZipFile = new File(filePath);
        if (!localZipFile.exists()) {
            IllegalArgumentException e = new IllegalArgumentException("unzip error: zipfile not found.");
            callback.onError(packageId, e);
        } else {
            try {
                ZipArchive archive = new ZipArchive(filePath);
                if (!archive.isValid()) {
                    RuntimeException e = new RuntimeException("unzip error: ZipFile is not valid");
                    callback.onError(packageId, e);
                } else {
                    // Each package gets its own extraction directory named by its id inside the
                    // cache directory.
                    File unzipDir = new File(owner.cacheDir + File.separator + packageId);

                    UnzipStatus status = archive.progress;
                    // Extraction is requested with runInThread off, and the status fields are read
                    // as soon as extractAll returns.
                    archive.runInThread = false;
                    archive.extractAll(unzipDir.getAbsolutePath());
                    int unzipState = status.state;
                    int code = status.result;
                    int currentProgress = status.percentDone;
                    StringBuilder sb = new StringBuilder();
                    sb.append("UnzipState:");
                    // Any state other than 0 is logged as STATE_BUSY.
                    sb.append(unzipState == 0 ? "STATE_READY" : "STATE_BUSY");
                    sb.append(" currentProgress:");
                    sb.append(currentProgress);
                    StatLogger.log(sb.toString());

                    // A result of 0 is treated as success. Only then are the zip deleted, the
                    // owner's onUnzipped hook run, and onInstalled sent. Any other code becomes an
                    // error carrying that code.
                    if (code == 0) {
                        owner.downloadManager.deleteDownloadFile(filePath);
                        owner.onUnzipped(packageId);
                        callback.onInstalled(packageId);
                    } else {
                        RuntimeException e = new RuntimeException("unzip error: code=" + code);
                        callback.onError(packageId, e);
                    }
                }
            } catch (Exception e) {
                callback.onError(packageId, e);
            }
        }
        // Runs after success and after every failure branch above, so the task is released in all
        // cases.
        cleanupTask();
    }

    @Override
    public final void onError(long downloadSize, Throwable e, int errorCode) {
        StatLogger.log("onError");
        // The throwable is wrapped so the callback always receives a RuntimeException, whatever
        // type the library passed.
        RuntimeException runtimeException = new RuntimeException(e);
        callback.onError(packageId, runtimeException);
        cleanupTask();
    }

    /**
     * The task id is read from the shared GetTaskId. Stop, stat fetch and release all use it, with
     * release last.
     */
    private void cleanupTask() {
        long taskId = this.taskId.getTaskId();
        owner.downloadManager.stopTask(taskId);
        HashMap<String, String> downloadStat = new HashMap<String, String>();
        owner.downloadManager.getTaskStat(taskId, downloadStat);
        owner.downloadManager.releaseTask(taskId);
    }
}
