// Stand-in for the Weibo SDK's network helper: clears the web view cookies (all of them, as the
// platform cookie store can't drop one site's alone).
package com.sina.weibo.sdk.utils;

import android.content.Context;
import android.webkit.CookieManager;

public class NetworkHelper {
    public static void clearCookies(Context context, String url) {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
