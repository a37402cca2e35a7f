package cn.brivovia.library.util;

import android.webkit.CookieManager;

import cn.brivovia.library.stat.log.NgLog;

/**
 * Writes the web views' cookies to storage, so that a page opened next (or after a restart) sees
 * what the last page set.
 */
public final class CookieSyncHelper {

    private CookieSyncHelper() {
    }

    public static void sync() {
        try {
            CookieManager.getInstance().flush();
        } catch (Throwable e) {
            NgLog.warn(e);
        }
    }
}
