/*
 * Feeds a verification result back to the state machine. Success posts 3 with the result Bundle as
 * obj, and LoginResultHandler reads loginInfo from it. Failure posts 4 with the error code as an
 * Integer and notifies loginListener.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

import android.os.Bundle;

final class VerifyCodeCallback implements SmsRequester.SmsRequestCallback {

    final SmsLoginController.VerifyCodeHandler handler;
    final SmsLoginController controller;

    VerifyCodeCallback(SmsLoginController.VerifyCodeHandler handler, SmsLoginController controller) {
        this.handler = handler;
        this.controller = controller;
    }

    @Override
    public void onSuccess(Bundle data) {
        controller.sendMessage(3, data);
    }

    @Override
    public void onError(String accountType, String errorMsg, int errorCode, Bundle data) {
        controller.sendMessage(4, Integer.valueOf(errorCode));
        if (controller.loginListener != null) {
            controller.loginListener.onLoginError(accountType, errorMsg, errorCode);
        }
    }
}
