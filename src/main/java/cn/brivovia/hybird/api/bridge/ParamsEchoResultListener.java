/*
 * Echoes a request back to the page. The callback id is read from the request JSON itself, and the
 * same JSON object is returned as the payload, with success taken from the bundle's result flag.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class ParamsEchoResultListener extends IResultListener {
    final JSONObject jsonParams;
    final WebView webView;

    ParamsEchoResultListener(final JSONObject jsonParams, final WebView webView) {
        super();
        this.jsonParams = jsonParams;
        this.webView = webView;
    }

    @Override
    public final void onResult(Bundle bundle) {
        boolean isSuccess = bundle.getBoolean("result", false);
        // optString yields an empty string when callbackId is absent, and that empty id is passed
        // on as is.
        String callbackjs = this.jsonParams.optString("callbackId");
        BrivoViaClientJSBridge.callbackJS((BrowserTab) this.webView, callbackjs, isSuccess, "", this.jsonParams);
    }
}
