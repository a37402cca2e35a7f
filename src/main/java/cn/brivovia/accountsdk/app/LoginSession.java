package cn.brivovia.accountsdk.app;

import android.os.Bundle;

import cn.brivovia.accountsdk.core.LoginCallback;

/**
 * The running login engine as the login pages see it (AccountContext.loginSession); it is the
 * AccountSdk set at init.
 */
public interface LoginSession {
    /**
     * Logs in again with the given params (switching account from the pull-up page); the result
     * goes to the callback.
     */
    void restoreSession(Bundle params, LoginCallback callback);
}
