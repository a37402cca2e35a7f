package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

/**
 * Succeeds immediately if a phone is already bound, otherwise starts binding and answers from the
 * nested listener.
 */
final class BrivoViaClientJSBridge$29 extends IResultListener {
    final String val$key;
    final WebView val$webView;

    BrivoViaClientJSBridge$29(final WebView webView, final String str) {
        super();
        this.val$webView = webView;
        this.val$key = str;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // A missing key defaults to false, which starts the bind flow.
        if (bundle.getBoolean("key_is_bind_phone_result", false)) {
            BrivoViaClientJSBridge.callbackJS((BrowserTab) this.val$webView, this.val$key, true, "", new JSONObject());
        } else {
            AccountManagerProvider.getInstance().requestBindPhone(new BrivoViaClientJSBridge$29$1(this));
        }
    }
}
