package cn.brivovia.hybird.api.bridge;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.model.LoginParams;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

/**
 * Handles the account-bind dialog: one path starts a login, the other answers the page directly.
 */
final class AccountBindDialogCallback implements MessageBoxDialog.ResultListener {

    final WebView webView;

    final String callbackId;

    AccountBindDialogCallback(WebView webView, String string) {
        this.webView = webView;
        this.callbackId = string;
    }

    @Override
    public final void onResult(boolean z) {
        // The boolean is ignored; login is started with the current page URL as its parameter.
        AccountManagerProvider.getInstance().login(LoginParams.create(this.webView.getUrl()), new AccountBindResultCallback(this));
    }

    @Override
    public final void onConfirm() {
        // This path reports success to the page without logging in.
        BrivoViaClientJSBridge.callbackJS((BrowserTab) this.webView, this.callbackId, true, "", new JSONObject());
    }
}
