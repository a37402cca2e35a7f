/*
 * Two static checks on the running system: API 19 and up, and a build display string containing
 * "flyme" in any case on API 23 and up.
 */
package cn.brivovia.accountsdk.app.uikit.systembar;

import android.os.Build;

/**
 * 状态栏能力判断
 */
public final class SystemBarSupport {

    private SystemBarSupport() {
    }

    /**
     * 系统支持透明状态栏（4.4 及以上）
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Flyme 6.0 及以上（6.0 起跟随系统的 6.0 状态栏字体接口）
     */
    public static boolean isFlyme() {
        String display = Build.DISPLAY;
        // toLowerCase here uses the default locale.
        return display != null && display.toLowerCase().contains("flyme")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
