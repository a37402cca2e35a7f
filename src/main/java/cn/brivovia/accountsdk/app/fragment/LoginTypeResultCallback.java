/*
 * Relays a login page's result bundle to the main login fragment, and tags any error with the
 * login type supplied when the callback was created.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;

import cn.brivovia.accountsdk.app.uikit.fragment.ResultDispatcher;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;

final class LoginTypeResultCallback extends ResultDispatcher.ResultCallback {

    final MainLoginFragment fragment;

    final LoginType loginType;

    LoginTypeResultCallback(MainLoginFragment fragment, LoginType loginType) {
        this.fragment = fragment;
        this.loginType = loginType;
    }

    /**
     * Every non-null bundle is handed to setResultBundle before the switch, so a cancel (-1 or a
     * missing key) is stored as well. Then 1 reports success with the rebuilt LoginInfo, and 0
     * reports the error code and message.
     */
    @Override
    public void onResult(Bundle result) {
        if (result == null) {
            return;
        }
        fragment.setResultBundle(result);
        switch (result.getInt("result", -1)) {
            case -1:
                break;
            case 1:
                LoginInfo loginInfo = LoginInfo.toObject(result);
                fragment.onLoginSuccess(loginInfo);
                break;
            case 0:
                String errorMsg = result.getString("errorMessage");
                int errorCode = result.getInt("errorCode");
                fragment.onLoginError(loginType, errorCode, errorMsg);
                break;
        }
    }
}
