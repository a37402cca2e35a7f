package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

/**
 * Returns the original params to the page along with the result flag.
 */
final class BrivoViaClientJSBridge$41 extends IResultListener {
    final JSONObject val$jsonParams;
    final WebView val$webView;

    BrivoViaClientJSBridge$41(final JSONObject jSONObject, final WebView webView) {
        super();
        this.val$jsonParams = jSONObject;
        this.val$webView = webView;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // A missing result key reports false.
        boolean isSuccess = bundle.getBoolean("result", false);
        // An absent callbackId yields an empty string.
        String callbackjs = this.val$jsonParams.optString("callbackId");
        BrivoViaClientJSBridge.callbackJS((BrowserTab) this.val$webView, callbackjs, isSuccess, "", this.val$jsonParams);
    }
}
