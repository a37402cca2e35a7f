/*
 * Adds the install state from the result bundle to the page's request JSON, then asks
 * GetGiftRequest to fetch the gift for that web view using the extended object.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.hybird.api.bridge.data.GetGiftRequest;
import cn.brivovia.library.browser.BrowserTab;

import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

final class BrivoViaClientJSBridge$19 extends IResultListener {
    final JSONObject val$jsonObject;
    final WebView val$webView;

    BrivoViaClientJSBridge$19(final JSONObject jSONObject, final WebView webView) {
        super();
        this.val$jsonObject = jSONObject;
        this.val$webView = webView;
    }

    @Override
    public final void onResult(Bundle bundle) {
        try {
            // getInt yields 0 when the key is absent. A JSONException here is swallowed, so the
            // gift request below still runs without the field.
            this.val$jsonObject.put("bundle_install_state", bundle.getInt("bundle_install_state"));
        } catch (JSONException e) {
        }
        new GetGiftRequest((BrowserTab) this.val$webView, this.val$jsonObject).requestGift();
    }
}
