/*
 * Extends WebView with a public callback-id field, which ChallengeDialog sets. Its destroy drops
 * expired cookies before Lollipop, then blanks the page and clears the in-memory cache before the
 * platform destroy.
 */
package cn.brivovia.aegissdk.h5challenge.ui;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * WebView that records which callback id it serves, and clears state on destroy before calling
 * the superclass.
 */
public class ChallengeWebView extends WebView {

    public String callBackId;

    public ChallengeWebView(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeExpiredCookie();
        }
        this.loadUrl("about:blank");
        clearCache(false);
        super.destroy();
    }

    public String getCallBackId() {
        return callBackId;
    }

    public void setCallBackId(String callBackId) {
        this.callBackId = callBackId;
    }


}
