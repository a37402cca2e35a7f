/*
 * Receives a login outcome: success with LoginInfo, failure with a message, or an error with path,
 * message and request code.
 */
package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.model.LoginInfo;

public interface LoginCallback {
    void onLoginSuccess(LoginInfo loginInfo);

    void onLoginFailed(String msg);

    void onLoginError(String path, String msg, int reqCode);
}
