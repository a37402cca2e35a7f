/*
 * Reports the bundle's success flag to the page, and does nothing unless the web view is a
 * BrowserTab.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;

import com.uc.webview.export.WebView;

final class SuccessFlagResultListener extends IResultListener {
    final String callbackId;
    final WebView webView;

    SuccessFlagResultListener(final WebView webView, final String callbackId) {
        super();
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (this.webView instanceof BrowserTab) {
            // A null bundle or a missing key counts as failure; the payload is an empty string,
            // not a JSON object.
            boolean isSuccess = bundle != null ? bundle.getBoolean("bundle_param_is_success") : false;
            BrivoViaClientJSBridge.callbackJS((BrowserTab) this.webView, this.callbackId, isSuccess, "", "");
        }
    }
}
