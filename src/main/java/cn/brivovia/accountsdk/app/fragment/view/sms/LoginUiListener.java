package cn.brivovia.accountsdk.app.fragment.view.sms;

import android.os.Bundle;

import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.model.LoginParam;

/**
 * The SMS login page as SmsLoginStateMachine drives it; every call comes on the UI thread.
 */
public interface LoginUiListener {

    /**
     * The machine started: the page may ask for a code.
     */
    void onIdle();

    /**
     * A code was asked for and is on its way.
     */
    void onRequestCode();

    /**
     * The first code was sent: the code input is shown.
     */
    void onLoginStart();

    /**
     * A code was sent: the countdown to a new request starts.
     */
    void onDispatchDone();

    /**
     * The countdown ended: a new code may be asked for.
     */
    void onDispatch();

    /**
     * The typed code is being checked.
     */
    void onVerify();

    void onLoginSuccess();

    /**
     * The code was wrong or the login failed.
     */
    void onLoginFailed();

    void onError(String errorMessage, int errorCode, Bundle extData);

    /**
     * The code was accepted: the page logs in with these parameters and reports to the callback.
     */
    void login(LoginParam loginParam, LoginStateCallback cb);
}
