/*
 * Handles the outcome of a third-party login page opened from the main login fragment. A success
 * becomes a new login request that the fragment starts. A cancel or an error returns the fragment
 * to its login page, and an error also shows its message as a toast.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;

import cn.brivovia.accountsdk.app.fragment.util.ToastUtils;
import cn.brivovia.accountsdk.app.uikit.fragment.ResultDispatcher;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;

final class MainLoginResultCallback extends ResultDispatcher.ResultCallback {

    final MainLoginFragment fragment;

    final Class targetClass;

    MainLoginResultCallback(MainLoginFragment fragment, Class targetClass) {
        this.fragment = fragment;
        this.targetClass = targetClass;
    }

    @Override
    public void onResult(Bundle result) {
        if (result == null) {
            return;
        }
        // Result 1 returns early, so only a cancel (-1 or a missing key) and an error (0) reach
        // the abort call at the end. An unrecognised value also returns without aborting.
        switch (result.getInt("result", -1)) {
            case 1:
                LoginInfo loginInfo = LoginInfo.toObject(result);
                // The new request starts from the returned login type and then copies the source
                // details and the extra token and open id from the returned info.
                LoginParam loginParam = new LoginParam(loginInfo.loginType);

                // 发起登录的包名
                loginParam.loginPkgName = loginInfo.loginPkgName;

                // 发起登录的app名
                loginParam.loginAppName = loginInfo.loginAppName;

                loginParam.setExtraToken(loginInfo.getExtraToken());
                loginParam.setExtraOpenId(loginInfo.getExtraOpenId());
                loginParam.isUserManual = true;

                fragment.startLogin(loginParam);
                return;
            case -1:
                break;
            case 0:
                String errorMsg = result.getString("errorMessage");
                int errorCode = result.getInt("errorCode");
                ToastUtils.showToast(errorMsg);
                break;
            default:
                return;
        }
        // 取消或失败后回到登录页面
        fragment.onThirdPartyLoginAborted();
    }
}
