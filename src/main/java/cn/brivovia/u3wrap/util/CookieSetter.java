/*
 * Writes one cookie for a url, both into the web core's CookieManager and through CookieHelper,
 * choosing the path by whether NGWebView reports ready. Any exception is reported to StatLogger
 * and logged instead of being thrown.
 */
package cn.brivovia.u3wrap.util;

import android.webkit.CookieSyncManager;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.u3wrap.CookieHelper;
import cn.brivovia.u3wrap.api.AppSettings;
import cn.brivovia.u3wrap.core.UCCoreWrap;
import cn.brivovia.u3wrap.log.H5Log;
import cn.brivovia.u3wrap.widget.NGWebView;

import com.uc.webview.export.CookieManager;

public final class CookieSetter {
    public static void setCookie(String url, String key, String val) {
        // For key "sid" and val "42" the cookie string is "sid=42"; neither part is encoded.
        String cookieStr = String.format("%s=%s", key, val);
        try {
            if (NGWebView.isReady()) {
                // A CookieSyncManager is created before the core CookieManager is used only when
                // the core type is 2.
                if (UCCoreWrap.getInstance().getCoreType() == 2) {
                    CookieSyncManager.createInstance(AppSettings.getInstance().getContext());
                }
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(url, cookieStr);
                CookieHelper.setCookie(url, cookieStr);
                return;
            }
            // When NGWebView is not ready, only CookieHelper receives the cookie.
            CookieSyncManager.createInstance(AppSettings.getInstance().getContext());
            CookieHelper.setCookie(url, cookieStr);
        } catch (Exception e) {
            StatLogger.report(e);
            if (H5Log.isReady()) {
                H5Log.warn("action", e.toString());
            }
        }
    }
}
