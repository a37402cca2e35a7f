/*
 * Checks a downloaded package before installing it, then reports the outcome through a Callback.
 * doCheck stops at the first failed test, in a fixed order: the path is set, the file exists and
 * is not empty, the archive parses, and the package name matches the record. check logs and
 * reports any failure before handing the Result to the callback.
 */
package cn.brivovia.gamemanager.install;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.util.DownloadStatReporter;
import cn.brivovia.library.stat.log.StatLogger;

import java.io.File;

/**
 * 安装前检查下载好的安装包：文件存在且非空、能解析为 apk、包名与下载记录一致；结果交给 Callback
 */
final class InstallChecker {

    interface Callback {
        void onCheckFinished(Result result);
    }

    /**
     * An immutable outcome. Code 11 marks path or file problems, 14 marks archive or package
     * problems, and a success carries 0 and "".
     */
    static final class Result {
        public final boolean success;
        public final int code;
        public final String message;

        Result(boolean success, int code, String message) {
            this.success = success;
            this.code = code;
            this.message = message;
        }
    }

    private final DownloadRecord record;
    private final Callback callback;

    InstallChecker(DownloadRecord record, Callback callback) {
        this.record = record;
        this.callback = callback;
    }

    /**
     * 在调用线程上检查并回调
     */
    void check() {
        Result result = doCheck();
        // The failure is logged and reported first, so the stat is sent even when there is no
        // callback.
        if (!result.success) {
            StatLogger.debug("InstallApp### 安装包检查失败:" + result.message);
            DownloadStatReporter.reportRecordErrorWithExtra("action_install_start_fail", record, result.code, result.message);
        }
        // A null callback is allowed. The check then only logs and reports.
        if (callback != null) {
            callback.onCheckFinished(result);
        }
    }

    private Result doCheck() {
        if (TextUtils.isEmpty(record.appDestPath)) {
            return new Result(false, 11, "empty path");
        }
        File apk = new File(record.appDestPath);
        // A file that exists but is zero bytes is treated the same as a missing one, since it
        // cannot be installed.
        if (!apk.exists() || apk.length() == 0) {
            return new Result(false, 11, "file missing: " + record.appDestPath);
        }
        PackageManager pm = BrivoViaClientApplication.getUpgradedApplication().getPackageManager();
        // The archive is parsed with flags 0. A null result means the file is not a readable
        // package.
        PackageInfo info = pm.getPackageArchiveInfo(record.appDestPath, 0);
        if (info == null) {
            return new Result(false, 14, "apk parse failed");
        }
        // The name is compared only when the record has one. A record with an empty pkgName
        // accepts any package that parses.
        if (!TextUtils.isEmpty(record.pkgName) && !record.pkgName.equals(info.packageName)) {
            return new Result(false, 14, "package mismatch: " + info.packageName);
        }
        return new Result(true, 0, "");
    }
}
