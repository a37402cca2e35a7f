/*
 * Answers a page's bind-phone check. If the result bundle says the phone is already bound, it
 * calls back the page's JavaScript with success. Otherwise it asks the account manager to start
 * binding and passes itself to BindPhoneOutcomeListener.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class BindPhoneCheckListener extends IResultListener {
    final String callbackId;
    final WebView webView;

    BindPhoneCheckListener(final WebView webView, final String callbackId) {
        super();
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // A missing key reads as false, so an absent flag leads to the bind request, not to a
        // success callback.
        if (bundle.getBoolean("key_is_bind_phone_result", false)) {
            BrivoViaClientJSBridge.callbackJS((BrowserTab) this.webView, this.callbackId, true, "", new JSONObject());
        } else {
            AccountManagerProvider.getInstance().requestBindPhone(new BindPhoneOutcomeListener(this));
        }
    }
}
