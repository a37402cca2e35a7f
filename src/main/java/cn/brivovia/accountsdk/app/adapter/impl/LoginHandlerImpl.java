/*
 * Answers the core SDK's login, register and bind requests. Login opens the login page, preferring
 * the current Activity and falling back to the application context from getContext. Register and
 * bind skip the page and log in directly through a new MainLoginViewModel: register uses the
 * stored LoginInfo as a service ticket, and bind uses the caller's Bundle. Failures before that
 * point go to the callback's onErrorDetail with the ST type name and a code of -1 or -2.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountSdk;
import cn.brivovia.accountsdk.app.fragment.CallbackBundles;
import cn.brivovia.accountsdk.app.fragment.FragmentLauncher;
import cn.brivovia.accountsdk.app.fragment.model.LoginParamFactory;
import cn.brivovia.accountsdk.app.fragment.model.MainLoginViewModel;
import cn.brivovia.accountsdk.app.uikit.fragment.FragmentCallback;
import cn.brivovia.accountsdk.core.LoginStateCallback;
import cn.brivovia.accountsdk.core.config.LoginHost;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.library.network.common.StatusCodes;

public class LoginHandlerImpl implements LoginHost {

    @Override
    public void handleLogin(Bundle args, LoginStateCallback callback) {
        // Wraps the caller's callback in a BundleTask, which is handed to the login page below.
        FragmentCallback.BundleTask callbackTask = CallbackBundles.createLoginCallback("unknown", callback);

        Activity activity = AccountContext.getInstance().getCurrentActivity();
        if (activity != null) {
            FragmentLauncher.startLoginPage(activity, args, callbackTask);
        } else {
            FragmentLauncher.startLoginPage(getContext(), args, callbackTask);
        }
    }

    @Override
    public void handleRegister(Bundle args, LoginStateCallback callback) {
        AccountSdk sdk = AccountContext.getInstance().getAccountSdk();
        // With no SDK instance, the code is -1 with an empty message. When auto login is off, or
        // no LoginInfo is stored, the code is -2 instead.
        if (sdk == null) {
            String msg = "";
            callback.onErrorDetail(LoginType.ST.typeName(), msg, -1);
            return;
        }

        if (!sdk.isAutoLogin()) {
            // 未开启自动登录
            callback.onErrorDetail(LoginType.ST.typeName(), "", -2);
            return;
        }
        LoginInfo loginInfo = sdk.getLoginInfo();
        if (null == loginInfo) {
            callback.onErrorDetail(LoginType.ST.typeName(), "", -2);
            return;
        }
        MainLoginViewModel loginViewModel = new MainLoginViewModel();
        // 登录处理
        loginViewModel.loginInternal(true, LoginParamFactory.createServiceTicketParamFromInfo(loginInfo), callback);
    }

    @Override
    public void handleBind(Bundle args, LoginStateCallback callback) {
        AccountSdk sdk = AccountContext.getInstance().getAccountSdk();
        if (sdk == null) {
            String msg = StatusCodes.getErrorMessage(-1);
            callback.onErrorDetail(LoginType.ST.typeName(), msg, -1);
            return;
        }

        // args is passed unchecked into createPullUpLoginParam.
        Bundle bindBundle = args;
        MainLoginViewModel loginViewModel = new MainLoginViewModel();
        // 登录处理
        loginViewModel.loginInternal(true, LoginParamFactory.createPullUpLoginParam(bindBundle), callback);
    }

    @Override
    public Context getContext() {
        return AccountContext.getInstance().getAppContext();
    }
}
