/*
 * Adapts LoginCallback events to the view's SmsRequestCallback. Success carries the LoginInfo
 * inside a Bundle, and both error paths map onto onError with an empty Bundle.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import android.os.Bundle;

import cn.brivovia.accountsdk.app.fragment.view.smslogin.SmsRequester.SmsRequestCallback;
import cn.brivovia.accountsdk.base.util.BundleBuilder;
import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;

final class PhoneLoginBridge implements LoginCallback {

    final PhoneLoginViewModel viewModel;
    final SmsRequestCallback viewCallback;

    PhoneLoginBridge(PhoneLoginViewModel viewModel, SmsRequestCallback viewCallback) {
        this.viewModel = viewModel;
        this.viewCallback = viewCallback;
    }

    @Override
    public final void onLoginSuccess(LoginInfo result) {
        // The LoginInfo is stored as a Parcelable under the key "loginInfo", and the receiving
        // view must read it back with that exact key.
        viewCallback.onSuccess(
                new BundleBuilder()
                        .putParcelable("loginInfo", result)
                        .bundle
        );
    }

    @Override
    public final void onLoginError(String loginType, String errorMessage, int errorCode) {
        // The arguments pass straight through in the same order, so the view sees the login type,
        // message and code unchanged.
        viewCallback.onError(
                loginType,
                errorMessage,
                errorCode,
                Bundle.EMPTY
        );

    }

    @Override
    public final void onLoginFailed(String errorMessage) {
        // No login type or code is available on this path, so the view receives the fixed code
        // -9999 and an empty Bundle.
        viewCallback.onError(
                errorMessage,
                "",
                -9999,
                Bundle.EMPTY
        );
    }

}
