/*
 * Turns a login page's result bundle into calls on the caller's LoginCallback, and passes the
 * account type given at construction with every failure and error report.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;

import cn.brivovia.accountsdk.app.uikit.fragment.ResultDispatcher;
import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;

public final class LoginResultCallback extends ResultDispatcher.ResultCallback {
    final LoginCallback loginCallback;
    final String accountType;

    public LoginResultCallback(LoginCallback loginCallback, String accountType) {
        this.loginCallback = loginCallback;
        this.accountType = accountType;
    }

    /**
     * The "result" int picks the outcome. 1 rebuilds LoginInfo from the bundle and reports
     * success. 0 reads errorMessage and errorCode and reports an error. -1, which is also the
     * value when the key is missing, and a null bundle both report a plain failure. Any other
     * value is dropped without a call.
     */
    @Override
    public void onResult(Bundle result) {
        if (loginCallback == null) {
            return;
        }
        if (result == null) {
            loginCallback.onLoginFailed(accountType);
            return;
        }
        switch (result.getInt("result", -1)) {
            case -1:
                loginCallback.onLoginFailed(accountType);
                break;
            case 1:
                LoginInfo loginInfo = LoginInfo.toObject(result);
                loginCallback.onLoginSuccess(loginInfo);
                break;
            case 0:
                String errorMsg = result.getString("errorMessage");
                int errorCode = result.getInt("errorCode");
                loginCallback.onLoginError(accountType, errorMsg, errorCode);
                break;
        }
    }
}
