package cn.brivovia.accountsdk.app.fragment.view.sms;

import android.os.Bundle;

/**
 * Sends SMS codes and logs in with one, for SmsLoginStateMachine.
 */
public interface SmsCodeService {

    void sendCode(String mobile, SmsCodeCallback callback);

    /**
     * On success the bundle holds the LoginInfo under "loginInfo".
     */
    void verifyCode(String mobile, String smsCode, SmsCodeCallback callback);

    interface SmsCodeCallback {
        void onSuccess(Bundle bundle);

        void onError(String accountType, String errorMessage, int errorCode, Bundle extData);
    }
}
