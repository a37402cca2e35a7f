/*
 * Sends the outcome of a login started for a web page back to it. Success resumes the pending
 * bridge call through resumeAfterLogin. Failure and cancel answer callbackId with success false
 * and an empty JSON object, and the failure message is not forwarded.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.library.browser.BrowserTab;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class LoginResultCallback implements AccountCallback {

    final WebView webView;

    final String callbackId;

    LoginResultCallback(String string, WebView webView) {
        this.callbackId = string;
        this.webView = webView;
    }

    @Override
    public final void onSuccess() {
        BrivoViaClientJSBridge.resumeAfterLogin(this.callbackId, this.webView);
    }

    @Override
    public final void onFailure(String string) {
        BrivoViaClientJSBridge.callbackJS((BrowserTab) this.webView, this.callbackId, false, "", new JSONObject());
    }

    @Override
    public final void onCancel() {
        BrivoViaClientJSBridge.callbackJS((BrowserTab) this.webView, this.callbackId, false, "", new JSONObject());
    }
}
