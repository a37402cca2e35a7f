/*
 * Sends the result of the login started by AccountBindDialogCallback back to the page, using that
 * outer object's bridge and callbackId. A successful login resumes the pending bridge call.
 * Failure and cancel both answer with success false and an empty object.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.accountadapter.AccountCallback;

import org.json.JSONObject;

final class AccountBindResultCallback implements AccountCallback {

    final AccountBindDialogCallback outer;

    AccountBindResultCallback(AccountBindDialogCallback accountBindDialogCallback) {
        this.outer = accountBindDialogCallback;
    }

    @Override
    public final void onSuccess() {
        BrivoViaClientJSBridge.resumeAfterLogin(this.outer.callbackId, this.outer.bridge);
    }

    @Override
    public final void onFailure(String string) {
        // The failure message is dropped, so the page only sees an empty message string.
        BrivoViaClientJSBridge.callbackJS(this.outer.bridge, this.outer.callbackId, false, "", new JSONObject());
    }

    @Override
    public final void onCancel() {
        BrivoViaClientJSBridge.callbackJS(this.outer.bridge, this.outer.callbackId, false, "", new JSONObject());
    }
}
