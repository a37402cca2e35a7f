package cn.brivovia.installed.pojo;

import android.text.TextUtils;

/**
 * Installed packages that are never games, so they are not sent to the server to be identified:
 * the system's own packages and the common system services.
 */
public final class PackageBlackList {

    private static final String[] PREFIXES = {
            "android", "com.android.", "com.google.android.", "com.qualcomm.", "com.mediatek.",
            "com.miui.", "com.coloros."
    };

    private PackageBlackList() {
    }

    public static boolean isBlackPkg(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return true;
        }
        for (String prefix : PREFIXES) {
            if (pkgName.equals(prefix) || pkgName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
