/*
 * Runs when a page has not finished within AWebView's delay: it stops the load, shows the error
 * view and sets loadFailed, swallowing any exception.
 */
package cn.brivovia.accountsdk.webview.ui;

import android.os.Looper;
import android.view.View;

import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.base.util.Asserts;

final class TimeoutTask implements Runnable {
    final AWebView webView;

    TimeoutTask(AWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        try {
            Logger.warn("", "");
            webView.webView.stopLoading();
            Asserts.check(Looper.myLooper() == Looper.getMainLooper(), "");
            webView.errorView.setVisibility(View.VISIBLE);
            // WebActivity.onBackPressed reads this flag to hide the error view before going back.
            webView.loadFailed = true;
        } catch (Exception ignore) {
        }
    }
}
