/*
 * Base for downloading and installing zip packages. A subclass supplies the package list and the
 * installed check. Installed packages are reported at once; the rest are validated and queued as
 * download tasks writing into a cache subdirectory. From there DownloadTaskListener extracts and
 * reports each one. The onUnzipped hook lets a subclass react after a package is unpacked.
 */
package cn.brivovia.library.zip.remote;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.library.util.DownloadUtils;
import cn.brivovia.library.voice.util.CacheDirUtils;
import cn.uc.downloadlib.IUCDownloadManager;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.GetTaskId;
import cn.uc.downloadlib.parameter.TaskParam;
import cn.uc.downloadlib.parameter.TaskParamExtra;

import java.io.File;
import java.util.List;

/**
 * 解压包下载器
 *
 */
public abstract class PackageDownloader {

    protected IUCDownloadManager downloadManager;

    public String cacheDir;

    public Context context;

    public PackageDownloader(Context context, String cacheSubDir) {
        this.context = context;

        // The manager and cache directory are set up once per instance and shared with every
        // DownloadTaskListener through the owner field.
        downloadManager = DownloadUtils.initDownloadManager(context);

        File repoDir = CacheDirUtils.checkInternalCacheDirExist(this.context, cacheSubDir);

        this.cacheDir = repoDir.getPath();
    }

    /**
     * 检测一个包是否被安装过
     *
     * @param pkgId 包的标识
     * @return true: 包已经被安装过
     */
    public abstract boolean isInstalled(String pkgId);

    /**
     * 需要下载的解压包列表
     *
     * @return 要下载的包信息
     */
    public abstract List<RemotePackageInfo> getRemotePackages();

    /**
     * Called by DownloadTaskListener after a successful unzip and before onInstalled is sent.
     */
    public void onUnzipped(String pkgId) {
        // do nothing.
    }

    /**
     * Synchronized, so concurrent calls on one instance queue their loops. Each package gets
     * exactly one onInstalled or one started download here; later events arrive through the
     * listener.
     */
    public final synchronized void downloadPackages(PackageCallback callback) {
        List<RemotePackageInfo> packageInfos = getRemotePackages();

        for (RemotePackageInfo pkg : packageInfos) {
            if (isInstalled(pkg.pkgId)) {
                callback.onInstalled(pkg.pkgId);
            } else {
                doDownload(pkg.pkgId, pkg.version, pkg.downloadUrl, callback);
            }
        }
    }

    private void doDownload(String pkgId, String pkgVer, String url, PackageCallback callback) {
        if (TextUtils.isEmpty(pkgId)) {
            IllegalArgumentException e = new IllegalArgumentException("package id is empty.");
            callback.onError(pkgId, e);
            return;
        }

        if (TextUtils.isEmpty(url)) {
            IllegalArgumentException e = new IllegalArgumentException("download url is empty.");
            callback.onError(pkgId, e);
            return;
        }

        // A null version becomes "null" in the name, e.g. "voice_null.zip".
        String fileName = pkgId + "_" + pkgVer + ".zip";
        // Rejects ids or versions containing a separator. For example id "a/b" with version "1"
        // gives "a/b_1.zip", which would place the file outside the cache directory.
        if (fileName.contains(File.separator)) {
            IllegalArgumentException e = new IllegalArgumentException("package file name is invalid.");
            callback.onError(pkgId, e);
            return;
        }

        GetTaskId taskId = new GetTaskId();
        TaskParam param = new TaskParam();
        param.mExtra = new TaskParamExtra();
        // The library's numeric package id is the string id's hashCode.
        param.mExtra.packageId = pkgId.hashCode();
        param.mExtra.contentType = 200;
        param.mFileName = fileName;
        // The trailing separator lets the listener join path and name directly.
        param.mFilePath = cacheDir + File.separator;
        param.mUrl = url;
        param.mCreateMode = Constant.CreateTaskMode.NEW_TASK.ordinal();
        param.mTaskStateEvent = new DownloadTaskListener(this, callback, pkgId, param, taskId);
        downloadManager.createTask(param, taskId);
        // The id is read back from taskId after createTask. The listener holds this same taskId
        // object for cleanup.
        downloadManager.startTask(taskId.getTaskId());
    }

    /**
     * Same value as the public cacheDir field.
     */
    public final String getCacheDir() {
        return this.cacheDir;
    }
}
