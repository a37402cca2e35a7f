/*
 * Reads facts about installed packages and this app from the PackageManager, turning lookup
 * failures into a false, null or placeholder result instead of an exception. Only the version name
 * is kept between calls, in a public static field that getVersionName fills on its first success.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

import cn.brivovia.library.stat.log.NgLog;

/**
 * App信息。
 */
public class AppInfoUtil {
    /**
     * 缓存的程序版本名称。
     */
    public static String versionName;

    /**
     * 判断某个应用是否已安装
     */
    public static boolean isPackageInstalled(Context context, final String packageName) {
        boolean bExist = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            // A package that is not installed makes getPackageInfo throw, which lands in the catch
            // and leaves the result false.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                bExist = true;
            }
        } catch (Exception e) {
            NgLog.warn(e);
        }
        return bExist;
    }

    /**
     * 按flag获取当前程序包PackageInfo。
     */
    public static PackageInfo getPackageInfo3(Context context, int flag) {
        PackageInfo packageInfo = null;
        try {
            // Null comes back when the lookup throws; flag picks what extra data the PackageInfo
            // carries.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static String getFilesDirPath(Context context) {
        String dirPath = null;
        try {
            if (context != null) {
                File filesDir = context.getFilesDir();
                // Falls back to the app's data folder plus "/files"; the path is only built, not
                // created, and stays null without a context.
                if (filesDir == null) { // 获取不到目录，通过自己构建获取路径
                    ApplicationInfo appInfo = context.getApplicationInfo();
                    if (appInfo != null) {
                        dirPath = appInfo.dataDir + "/files";
                    }
                } else {
                    dirPath = filesDir.getPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirPath;
    }

    /**
     * 返回当前程序版本名称。
     */
    public static String getVersionName(Context context) {
        if (null == versionName && null != context) {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                versionName = packageInfo.versionName;
            } catch (Exception e) {
                // A failure returns the placeholder without caching it, so a later call with a
                // context tries again.
                return "unknown version";
            }
        }

        // A still-missing name is cached as "", so a call with a null context before any success
        // fixes the value at "" for good.
        if (TextUtils.isEmpty(versionName)) {
            versionName = "";
        }
        return versionName;
    }
}
