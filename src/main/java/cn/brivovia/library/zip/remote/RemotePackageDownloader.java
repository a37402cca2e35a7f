/*
 * Downloads a subclass-supplied list of zip packages with the download manager, checks each
 * archive and unpacks it into a folder named after its package id, under a storage directory
 * chosen by the subclass. downloadAll walks the list: packages already ready are reported through
 * onUnzip at once, and the others go to downloadPackage. The finish callback of a download hands
 * the saved file to unzipPackage. unzipPackage checks the optional MD5, validates and extracts the
 * archive in the calling thread, deletes the zip, runs the onPackageReady hook and then reports
 * onUnzip. Any failure goes to onFailed instead.
 */
package cn.brivovia.library.zip.remote;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.download.DownloadHelper2;
import cn.brivovia.gamemanager.business.common.download.HideViewTask;
import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.zip.core.ZipFile;
import cn.brivovia.library.zip.progress.ProgressMonitor;
import cn.uc.downloadlib.DownloadManager;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.DownloadConfig;
import cn.uc.downloadlib.parameter.DownloadListener2;
import cn.uc.downloadlib.parameter.ProgressCounter;
import cn.uc.downloadlib.parameter.TaskOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

/**
 * 资源在线下载器
 */
public abstract class RemotePackageDownloader {

    protected Context context;
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_PENDING = 100;

    /**
     * 下载目录
     */
    protected String downloadDir;

    /**
     * Every task this downloader creates, starts, stops and releases goes through this one
     * manager.
     */
    protected DownloadManager downloadManager;

    /**
     * downloadDir is fixed here from the storage directory for downloadModelName, so each subclass
     * keeps its zips and unpacked folders under its own folder.
     */
    protected RemotePackageDownloader(Context context, String downloadModelName) {
        this.context = context;
        downloadManager = DownloadHelper2.getDownloadManager(this.context, HideViewTask.getDownloadParam());
        final File downloadModelDir = FileUtils2.getStorageDir(this.context, downloadModelName);
        this.downloadDir = downloadModelDir.getPath();
    }

    /**
     * 返回一个远程包列表，由子类实现
     *
     * @return 包列表
     */
    public abstract List<RemotePackageInfo> getRemotePackageList();

    /**
     * 远程包是否已经准备好
     *
     * @param pkgId pkgId对应的包是否已下载解压准备就绪
     * @return 准备就绪
     */
    public abstract boolean isPackageReady(String pkgId);

    /**
     * 下载，如果已下载，调用onUnzip回调
     */
    public final synchronized void downloadAll(RemotePackageListener listener) {
        // getRemotePackageList is called again by findExpectedMd5 for each unzip, so it should
        // return the same entries both times.
        List<RemotePackageInfo> remotePackageList = getRemotePackageList();
        // Only a null list is reported, with the literal id "null". An empty list just returns
        // without any callback.
        if (remotePackageList == null) {
            listener.onFailed("null", new IllegalArgumentException("getRemotePackageList is empty."));
            return;
        }

        for (RemotePackageInfo pkgInfo : remotePackageList) {
            // Each entry is decided on its own: a ready package reports onUnzip and is never
            // downloaded again.
            if (isPackageReady(pkgInfo.pkgId)) {
                listener.onUnzip(pkgInfo.pkgId);
            } else {
                enqueueDownload(pkgInfo.pkgId, pkgInfo.version, pkgInfo.downloadUrl, listener);
            }
        }
    }

    public final String getDownloadDir() {
        return downloadDir;
    }

    /**
     * 资源下载入列
     *
     * @param pkgId       包Id，需唯一标识一个包
     * @param version     版本号
     * @param downloadUrl 下载地址
     */
    private void enqueueDownload(final String pkgId, final String version, final String downloadUrl, final RemotePackageListener listener) {
        // Nothing is queued here; the download is created and started at once.
        downloadPackage(pkgId, version, downloadUrl, listener);
    }

    private void downloadPackage(final String pkgId, String version, String downloadUrl,
                                 final RemotePackageListener listener) {

        if (TextUtils.isEmpty(pkgId)) {
            listener.onFailed(pkgId, new IllegalArgumentException("package id is empty."));
            return;
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            listener.onFailed(pkgId, new IllegalArgumentException("download url is empty."));
            return;
        }

        // Both the bare id and the zip name must resolve to a path strictly below downloadDir. For
        // example, "../x" resolves above it and "." resolves to downloadDir itself, so both are
        // rejected.
        if (!isInsideDownloadDir(pkgId) || !isInsideDownloadDir(pkgId + "_" + version + ".zip")) {
            listener.onFailed(pkgId, new IllegalArgumentException("package id is invalid."));
            return;
        }

        // After createTask2, the value from progressCounter.getBytes() is the task id used by
        // startTask2 and later by releaseTask.
        final ProgressCounter progressCounter = new ProgressCounter();

        final DownloadConfig config = new DownloadConfig();
        config.options = new TaskOptions();
        config.options.startOffset = pkgId.hashCode(); // 文件id
        config.options.priority = 200; // 下载优先级
        // The zip is saved as pkgId_version.zip, so pkgId "fonts" with version "3" gives
        // downloadDir/fonts_3.zip. onFinish rebuilds the same path from savePath + url.
        config.url = pkgId + "_" + version + ".zip"; // 下载文件名称
        config.savePath = downloadDir + File.separator; // 下载存储路径
        config.fileName = downloadUrl; // 下载地址
        config.threadCount = Constant.CreateTaskMode.NEW_TASK.ordinal();
        // Only onFinish and onError reach the caller's listener; the other callbacks only log.
        config.listener = new DownloadListener2() {
            /** 获取到任务长度等信息 */
            @Override
            public void onSizeKnown(long id, long fileTotalSize) {
                NgLog.d("onReceiveFileLength");
            }

            /** 任务准备开始下载 */
            @Override
            public void onStart() {
                NgLog.d("onPrepare");
            }

            /** 文件实际下载中 */
            @Override
            public void onProgress(long id, long fileTotalSize, long downloadedSize) {
                NgLog.d("onProgressUpdate");
            }

            @Override
            public void onCancel() {
                NgLog.d("onPause");
            }

            @Override
            public void onStateChanged(int threadId, int newState) {
                NgLog.d("onRetry");
            }

            /** 任务下载结束 */
            @Override
            public void onFinish(long id, long fileTotalSize, long downloadedSize) {
                // onDownload is reported before unzipping. The extraction then runs on the thread
                // that delivers onFinish, and the task is released only once it ends.
                NgLog.d("onComplete");
                listener.onDownload(pkgId);
                unzipPackage(pkgId, config.savePath + config.url, listener);
                releaseTask();
            }

            /** 任务下载出错 */
            @Override
            public void onError(long id, Throwable e, int recoveryAction) {
                NgLog.d("onError");
                listener.onFailed(pkgId, new RuntimeException(e));
                releaseTask();
            }

            // Stops, queries and then releases the task on both finish and error, so the manager
            // does not keep it afterwards.
            void releaseTask() {
                final long taskId = progressCounter.getBytes();
                downloadManager.stopTask2(taskId);
                HashMap<String, Object> stats = new HashMap<String, Object>();
                downloadManager.getTaskStat2(taskId, stats);
                downloadManager.releaseTask2(taskId);
            }

        };

        downloadManager.createTask2(config, progressCounter);
        downloadManager.startTask2(progressCounter.getBytes());
    }

    /**
     * Checks run in this order: the file exists, the MD5 matches, the id path is valid, the
     * archive is valid. Each failure reports onFailed and returns before anything is extracted.
     */
    private void unzipPackage(String pkgId, String zipFileName, RemotePackageListener listener) {
        File zipFile = new File(zipFileName);
        if (!zipFile.exists()) {
            listener.onFailed(pkgId, new IllegalArgumentException("unzip error: zipfile not found."));
            return;
        }

        try {
            String expectedMd5 = findExpectedMd5(pkgId);
            // The check is skipped when no MD5 is listed or it is empty. Otherwise it is compared,
            // ignoring case, with the lowercase hex digest of the whole file.
            if (!TextUtils.isEmpty(expectedMd5) && !expectedMd5.equalsIgnoreCase(fileMd5(zipFile))) {
                listener.onFailed(pkgId, new RuntimeException("unzip error: md5 mismatch"));
                return;
            }
            // The id becomes the name of the extraction folder, so the path check is repeated
            // before the folder is built.
            if (!isInsideDownloadDir(pkgId)) {
                listener.onFailed(pkgId, new IllegalArgumentException("unzip error: package id is invalid."));
                return;
            }
            // 资源解压
            ZipFile archive = new ZipFile(zipFileName);
            if (!archive.isValidZipFile()) {
                listener.onFailed(pkgId, new RuntimeException("unzip error: ZipFile is not valid"));
                return;
            }
            // 解压目录
            File unzipDir = new File(this.downloadDir + File.separator + pkgId);
            ProgressMonitor unzipState = archive.getProgressMonitor();
            // With threading off, extractAll blocks until it is done, so the monitor values read
            // below belong to the finished extraction.
            archive.setRunInThread(false);// 在当前线程解压

            archive.extractAll(unzipDir.getAbsolutePath());// 解压到目标目录

            int state = unzipState.getState();
            int code = unzipState.getResult();
            int progress = unzipState.getPercentDone();

            NgLog.d("UnzipState:" + ((state == 0) ? "STATE_READY" : "STATE_BUSY") + " currentProgress:" + progress);
            // Only the monitor result decides success; state and progress are just logged. Result
            // 0 counts as success.
            if (code == 0) {
                // The zip is deleted only after a successful extraction; on any failure it stays
                // in downloadDir.
                downloadManager.deleteTaskFiles(zipFileName);

                // 执行自定义流程
                onPackageReady(pkgId);
                // The subclass hook runs before onUnzip, so its work is done by the time the
                // listener hears the package is ready.
                listener.onUnzip(pkgId);
            } else {
                listener.onFailed(pkgId, new RuntimeException("unzip error: code=" + code));
            }
        } catch (Exception e) {
            // I/O or digest errors from fileMd5 and any extraction exception end up here as
            // onFailed.
            listener.onFailed(pkgId, e);
        }
    }

    /**
     * Does nothing by default. It runs on the unzip thread just before onUnzip, only after a
     * successful extraction.
     */
    protected void onPackageReady(final String pkgId) {
    }

    private boolean isInsideDownloadDir(String name) {
        try {
            String base = new File(downloadDir).getCanonicalPath();
            String target = new File(downloadDir, name).getCanonicalPath();
            // The trailing separator makes a sibling such as "<dir>x" fail the prefix test, and
            // also rejects the directory itself. A failure to resolve the path counts as outside.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the MD5 of the first entry whose id matches. It returns null for a null list or when
     * no entry matches, which turns off the check.
     */
    private String findExpectedMd5(String pkgId) {
        List<RemotePackageInfo> list = getRemotePackageList();
        if (list != null) {
            for (RemotePackageInfo info : list) {
                if (info != null && pkgId.equals(info.pkgId)) {
                    return info.md5;
                }
            }
        }
        return null;
    }

    /**
     * Reads the file in 8 KB chunks into the digest, then writes each byte as two hex digits. For
     * example, 0x0a becomes "a" and is padded to "0a", so the result is always 32 lowercase
     * characters.
     */
    private static String fileMd5(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            String hex = Integer.toHexString(b & 0xff);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
