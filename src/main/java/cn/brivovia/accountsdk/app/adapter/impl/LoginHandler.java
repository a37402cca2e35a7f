/*
 * Opens the login page, or tries to renew login with the stored service ticket. onSuccess shows
 * the page from the foreground activity when there is one. onFailure checks session, login state
 * and login info in that order and reports ST error -1 or -2 on the first that fails. Only after
 * all three pass does it start an ST auto-login that answers the same callback.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.fragment.LoginResultCallback;
import cn.brivovia.accountsdk.app.fragment.PageNavigator;
import cn.brivovia.accountsdk.app.fragment.model.MainLoginViewModel;
import cn.brivovia.accountsdk.core.LoginManager;
import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;

public final class LoginHandler implements cn.brivovia.accountsdk.core.client.ResponseCallback {

    @Override
    public void onSuccess(Bundle param, LoginCallback callback) {
        LoginResultCallback resultCallback = new LoginResultCallback(callback, "unknown");
        // With no foreground activity, the page opens from the context held by AccountContext.
        Activity foregroundActivity = AccountContext.InstanceHolder.getInstance().getActivity();
        if (foregroundActivity != null) {
            PageNavigator.openLoginPageFromActivity(foregroundActivity, param, resultCallback);
        } else {
            PageNavigator.openLoginPage(AccountContext.InstanceHolder.getInstance().context, param, resultCallback);
        }
    }

    @Override
    public void onFailure(LoginCallback callback) {
        // Code -1 means there is no session at all; the two later checks report -2 for a session
        // that exists but is not logged in or has no login info.
        if (AccountContext.InstanceHolder.getInstance().loginSession == null) {
            // 如果session为空，则没有必要登录了
            callback.onLoginError(LoginType.ST.value, "", -1);
            return;
        }

        if (!LoginManager.isLoggedIn()) {
            // 如果登录态无效，提示重新登录
            callback.onLoginError(LoginType.ST.value, "", -2);
            return;
        }

        // 尝试刷新ST
        LoginInfo loginInfo = LoginManager.getLoginInfo();
        if (loginInfo == null) {
            // 如果登录态无效，提示重新登录
            callback.onLoginError(LoginType.ST.value, "", -2);
            return;
        }

        MainLoginViewModel viewModel = new MainLoginViewModel();
        // The ST login reuses the stored login type and ticket and is marked as user-initiated;
        // the caller's callback receives the outcome directly.
        LoginParam loginParam = new LoginParam(LoginType.ST);
        loginParam.lastLoginType = loginInfo.loginType;
        loginParam.serviceTicket = loginInfo.serviceTicket;
        loginParam.isUserManual = true;
        viewModel.autoLogin(true, loginParam, callback);
    }

}
