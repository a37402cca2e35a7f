package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;

import org.json.JSONObject;

/**
 * Reports the outcome of the bind-phone flow started when the phone was not yet bound.
 */
class BrivoViaClientJSBridge$29$1 extends IResultListener {
    final BrivoViaClientJSBridge$29 this$1;

    BrivoViaClientJSBridge$29$1(final BrivoViaClientJSBridge$29 brivoViaClientJSBridge$29) {
        super();
        this.this$1 = brivoViaClientJSBridge$29;
    }

    @Override
    public void onResult(Bundle bundle) {
        // Always sends an empty JSON object; only the boolean carries the result.
        BrivoViaClientJSBridge.callbackJS((BrowserTab) this.this$1.val$webView, this.this$1.val$key, bundle.getBoolean("key_bind_phone_result"), "", new JSONObject());
    }
}
