/*
 * Second step of the bind-phone flow: reports the account manager's bind result through the web
 * view and callback id of the BindPhoneCheckListener that created it.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;

import org.json.JSONObject;

class BindPhoneOutcomeListener extends IResultListener {
    final BindPhoneCheckListener checkListener;

    BindPhoneOutcomeListener(final BindPhoneCheckListener listener) {
        super();
        this.checkListener = listener;
    }

    @Override
    public void onResult(Bundle bundle) {
        // Success is the bundle's bind flag, which is false when the key is absent; the message is
        // empty and the payload is an empty JSON object.
        BrivoViaClientJSBridge.callbackJS((BrowserTab) this.checkListener.webView, this.checkListener.callbackId, bundle.getBoolean("key_bind_phone_result"), "", new JSONObject());
    }
}
