package cn.brivovia.u3wrap;

import android.webkit.CookieManager;

/**
 * Cookie帮助类
 */
public final class CookieHelper {


    /**
     * 设置指定域下Cookie
     * @param spec Cookie所在域
     * @param cookie Cookie
     */
    public static void setCookie(String spec, String cookie) {
        CookieManager manager = CookieManager.getInstance();
        // Cookies must be accepted before the set call, or the cookie may be dropped.
        manager.setAcceptCookie(true);
        manager.setCookie(spec, cookie);
    }

}
