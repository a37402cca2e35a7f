/*
 * Helpers for the client self-upgrade flow: locating the download directory and the versioned APK
 * file, checking whether a valid APK has already been downloaded, starting the upgrade service,
 * asking whether it is running, and handing a downloaded file to the framework for installation.
 * getApkFile builds its path from getUpgradeDir and buildApkFileName, and isApkPredownloaded
 * checks that same path, so all three must agree on naming for an earlier download to be found.
 */
package cn.brivovia.gamemanager.business.common.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.upgrade.UpgradeInstallExecutor;
import cn.brivovia.gamemanager.business.common.upgrade.UpgradeService;
import cn.brivovia.gamemanager.business.common.upgrade.model.ClientUpgradeResult;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.ipc.IPCMessageController;
import cn.brivovia.library.stat.log.NLog;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.DensityUtil;

import java.io.File;

public class UpgradeUtils {

    /**
     * Files at or below this size, 1024 bytes, are treated by isApkPredownloaded as not yet
     * downloaded.
     */
    private static final long minApkSizeBytes = 1024L;//1K

    /**
     * 返回升级所用目录
     * 优先返回sdcard的路径
     */
    public static File getUpgradeDir(Context context) {
        // Prefers the app's external Downloads directory and falls back to an internal files/cache
        // directory when none is available. Both levels are created if missing, so the returned
        // upgrade subdirectory exists unless creation fails.
        File dir = FileUtils2.getExternalDir(context, Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "cache");
        }

        dir.mkdirs();
        File upgradeDir = new File(dir, "upgrade");
        upgradeDir.mkdirs();

        return upgradeDir;
    }

    public static void startUpgradeService(Context context, ClientUpgradeResult upgradeResult, boolean upgradeType, boolean cancelState) {

        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra("bool", upgradeType);
        intent.putExtra("bundle_data", upgradeResult);
        intent.putExtra("upgrade_canceled", cancelState);

        // startService can throw IllegalStateException, for example when the platform forbids
        // starting a service from the background. The failure is only logged, so the caller gets
        // no signal that the service did not start.
        try {

            context.startService(intent);
        } catch (IllegalStateException ex) {
            NLog.e(ex);
        }
    }

    /**
     * 检测升级服务是否正在执行
     */
    public static boolean isUpgradeServiceRunning(Context context) {
        boolean isRunning = DensityUtil.isServiceRunning(context, UpgradeService.class.getCanonicalName());

        // The process-level check only says the service exists; the IPC reply from
        // UpgradeInstallExecutor decides. A null reply or a missing flag yields false.
        if (isRunning) {
            // 需要进一步确认
            Bundle result = IPCMessageController.getInstance().sendMessage(UpgradeInstallExecutor.class, null);
            if (result != null) {
                return result.getBoolean("bundle_is_upgrade_service_running");
            }
        }

        return false;
    }

    public static File getApkFile(Context context, ClientUpgradeResult upgradeResult) {
        File updir = getUpgradeDir(context);
        File destFile = new File(updir, buildApkFileName(upgradeResult));
        return destFile;
    }

    /**
     * 检测是否已下载新的apk包
     *
     * @param context
     * @param upgradeResult
     */
    public static boolean isApkPredownloaded(Context context, ClientUpgradeResult upgradeResult) {
        boolean result = false;
        try {
            File destFile = getApkFile(context, upgradeResult);
            if (destFile.exists()) {

                if (destFile.length() <= minApkSizeBytes) {
                    // not downloaded yet.
                    return false;
                }

                try {
                    PackageManager pm = context.getPackageManager();

                    PackageInfo packageInfo = pm.getPackageArchiveInfo(destFile.getAbsolutePath(), 0);

                    String mPkgName = context.getPackageName();
                    // Null means the file could not be parsed as a package archive.
                    if (null == packageInfo) {
                        NLog.d("upgrade#tryPreDownloadNewApk destFile is not valid because of getPackageArchiveInfo parse error");
                        return result;
                    }
                    // 需要进行包名验证
                    String destPkgName = packageInfo.packageName;
                    // Only an APK with this app's own package name counts, so a file with the
                    // expected name but built for another package is rejected.
                    if (!mPkgName.equals(destPkgName)) {
                        NLog.d("upgrade#tryPreDownloadNewApk destFile is not valid because of  packageName error - "
                                + destPkgName);
                        return result;
                    }
                } catch (Exception ex) {
                    NLog.e(ex);
                    return result;
                }

                NLog.d("upgrade#tryPreDownloadNewApk destFile is valid - " + destFile.getAbsolutePath());
                result = true;
            }
        } catch (Exception ex) {
            // treated as not downloaded
        }
        return result;
    }

    public static String buildApkFileName(ClientUpgradeResult upgradeResult) {
        String apkName = upgradeResult.versionName;
        long apkSize = upgradeResult.size;
        // The name is versionName_size.apk, e.g. version "3.1.0" with size 20480000 gives
        // "3.1.0_20480000.apk". A missing name or a non-positive size yields an empty name
        // instead.
        return (TextUtils.isEmpty(apkName) || apkSize <= 0) ? "" : apkName
                + "_" + apkSize + ".apk";
    }

    /**
     * 安装下载到本地的apk文件
     * @param destFile
     */
    public static void installApk(File destFile) {

        // Does nothing for a null or missing file; otherwise the absolute path goes out in a
        // notification for another handler to install.
        if (destFile != null && destFile.exists()) {
            Bundle bundle = new BundleBuilder().putString("filePath", destFile.getAbsolutePath()).create();
            Framework.getInstance().getEnvironment().sendNotification("base_biz_msg_install_file", bundle);
        }
    }
}
