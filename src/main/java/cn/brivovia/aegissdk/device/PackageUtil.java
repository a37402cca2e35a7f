/*
 * Reads the host app's own package entry to report its version name, either alone or as
 * "package/version". A null Context or a failed lookup yields an empty string instead of an
 * exception.
 */
package cn.brivovia.aegissdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class PackageUtil {
    public static String getVersionName(Context context) {
        if (null == context) {
            return "";
        }
        String packName = context.getPackageName();
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(packName, 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PackageUtil", "[getHostAppVersion]Exception!", e);
            return "";
        }
    }

    public static String getPackageNameVersion(Context context) {
        if (null == context) {
            return "";
        }
        String packName = context.getPackageName();
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(packName, 0);
            // For example, package com.example.app with version 1.2 gives "com.example.app/1.2".
            return String.format("%s/%s", packName, info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PackageUtil", "[getHostAppNameVersion]Exception!", e);
            return "";
        }
    }
}
