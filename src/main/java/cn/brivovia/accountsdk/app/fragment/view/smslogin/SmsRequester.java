/*
 * Contract the controller uses to send and check SMS codes. Each call reports back through an
 * SmsRequestCallback, which the controller's callback classes turn into state machine messages.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

import android.os.Bundle;

public interface SmsRequester {
    void requestSmsCode(String mobile, SmsRequestCallback smscodeCallback);

    void verifySmsCode(String mobile, String smsCode, SmsRequestCallback verifyCodeCallback);

    interface SmsRequestCallback {
        void onSuccess(Bundle bundle);

        void onError(String accountType, String errorMsg, int errorCode, Bundle data);
    }
}
