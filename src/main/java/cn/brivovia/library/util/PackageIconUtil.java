package cn.brivovia.library.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import cn.brivovia.library.stat.log.NgLog;

/**
 * Icons of installed packages.
 */
public final class PackageIconUtil {

    private PackageIconUtil() {
    }

    /**
     * The launcher icon of an installed package, or null when it is not installed.
     */
    public static Drawable getIcon(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            NgLog.warn(e);
            return null;
        }
    }
}
