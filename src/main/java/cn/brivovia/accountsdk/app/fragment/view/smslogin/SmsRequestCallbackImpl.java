/*
 * Turns the result of an SMS-code request into state machine messages. Success posts 5. Failure
 * posts 6 with the error details in the message data and also reports the error to loginListener.
 */
package cn.brivovia.accountsdk.app.fragment.view.smslogin;

import android.os.Bundle;
import android.os.Message;

final class SmsRequestCallbackImpl implements SmsRequester.SmsRequestCallback {

    final SmsLoginController controller;

    SmsRequestCallbackImpl(SmsLoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Bundle data) {
        // The success Bundle is dropped; the states only need to know that a code was sent.
        controller.sendMessage(5);
    }

    @Override
    public void onError(String accountType, String errorMsg, int errorCode, Bundle data) {
        Message msg = controller.obtainMessage(6);
        Bundle msgData = new Bundle();
        // accountType is stored, but the states read only errorMessage, errorCode and errorData.
        msgData.putString("accountType", accountType);
        msgData.putString("errorMessage", errorMsg);
        msgData.putInt("errorCode", errorCode);
        msgData.putBundle("errorData", data);
        msg.setData(msgData);
        controller.sendMessage(msg);
        if (controller.loginListener != null) {
            controller.loginListener.onLoginError(accountType, errorMsg, errorCode);
        }
    }
}
