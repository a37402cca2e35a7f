package cn.brivovia.hybird.api.bridge;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.library.browser.BrowserTab;

import org.json.JSONObject;

/**
 * Completes the bind dialog's login using the dialog's web view and callback id.
 */
final class AccountBindResultCallback implements AccountCallback {

    final AccountBindDialogCallback outer;

    AccountBindResultCallback(AccountBindDialogCallback accountBindDialogCallback) {
        this.outer = accountBindDialogCallback;
    }

    @Override
    public final void onSuccess() {
        // Success resumes the pending call through resumeAfterLogin.
        BrivoViaClientJSBridge.resumeAfterLogin(this.outer.callbackId, this.outer.webView);
    }

    @Override
    public final void onFailure(String string) {
        // Failure and cancel both answer with success=false and an empty object.
        BrivoViaClientJSBridge.callbackJS((BrowserTab) this.outer.webView, this.outer.callbackId, false, "", new JSONObject());
    }

    @Override
    public final void onCancel() {
        BrivoViaClientJSBridge.callbackJS((BrowserTab) this.outer.webView, this.outer.callbackId, false, "", new JSONObject());
    }
}
