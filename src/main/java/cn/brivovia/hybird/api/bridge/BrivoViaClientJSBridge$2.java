package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;

import com.uc.webview.export.WebView;

/**
 * Reports only success or failure to the page; the callback is skipped unless the view is a
 * BrowserTab.
 */
final class BrivoViaClientJSBridge$2 extends IResultListener {
    final String val$key;
    final WebView val$webView;

    BrivoViaClientJSBridge$2(final WebView webView, final String str) {
        super();
        this.val$webView = webView;
        this.val$key = str;
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (this.val$webView instanceof BrowserTab) {
            // A null bundle counts as failure.
            boolean isSuccess = bundle != null ? bundle.getBoolean("bundle_param_is_success") : false;
            BrivoViaClientJSBridge.callbackJS((BrowserTab) this.val$webView, this.val$key, isSuccess, "", "");
        }
    }
}
