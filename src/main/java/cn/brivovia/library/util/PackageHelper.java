/*
 * Package lookups that return false or null instead of throwing, plus a lookup of the app's
 * private files directory path. hasPackage and getPackageInfo2 log failures as warnings under the
 * library tag, and only when that tag is enabled. getSelfPackageInfo and getFilesDirPath stay
 * silent.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.io.File;

/**
 * 应用程序信息的帮助类
 */
public final class PackageHelper {

    public static boolean hasPackage(Context context, String packageName) {
        boolean hasInstalled = false;
        try {
            // getPackageInfo throws for an absent package, so false then comes from the catch; the
            // null check covers a null return.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    0);
            hasInstalled = packageInfo != null;

        } catch (Exception e) {
            if (LogTags.isTagEnabled(LogTags.libUtilTag)) {
                Log.w(LogTags.libUtilTag, e);
            }
        }

        return hasInstalled;
    }

    public static PackageInfo getPackageInfo2(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);

        } catch (Exception e) {
            if (LogTags.isTagEnabled(LogTags.libUtilTag)) {
                Log.w(LogTags.libUtilTag, e);
            }
        }

        return packageInfo;
    }

    /**
     * flags are passed straight through to choose which extra details are filled in; any failure
     * returns null.
     */
    public static PackageInfo getSelfPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), flags);
        } catch (Exception e) {
        }
        return null;
    }

    public static String getFilesDirPath(Context context) {

        String localFilesDirPath = null;
        // A null context gives a null path.
        if (context == null)
            return localFilesDirPath;

        try {
            File localFilesDirFile = context.getFilesDir();
            // When getFilesDir returns null, the path is built from the data directory; for
            // example, dataDir "/data/data/pkg" gives "/data/data/pkg/files".
            if (localFilesDirFile == null) {
                ApplicationInfo appInfo = context.getApplicationInfo();
                if (appInfo != null)
                    localFilesDirPath = appInfo.dataDir + "/files";
            } else {
                localFilesDirPath = localFilesDirFile.getPath();
            }

        } catch (Exception e) {
        }

        return localFilesDirPath;
    }

}
