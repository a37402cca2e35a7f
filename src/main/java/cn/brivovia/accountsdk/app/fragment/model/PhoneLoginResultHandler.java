/*
 * Turns the SMS login response into a LoginInfo for PhoneLoginViewModel. On success it fills in
 * the uid, ticket, account and new-account flag, stores the info with pushLoginInfo on the
 * LoginSession, posts success to the listener and reports an SMS_LOGIN submit. On failure it posts
 * the error and reports a failed submit.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.app.LoginSession;
import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.api.ResultCallback;
import cn.brivovia.accountsdk.core.api.model.response.LoginResult;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.report.LoginReporter;

public final class PhoneLoginResultHandler implements ResultCallback {

    final PhoneLoginViewModel viewModel;
    final LoginParam loginParam;
    final LoginCallback listener;

    public PhoneLoginResultHandler(PhoneLoginViewModel viewModel, LoginParam loginParam, LoginCallback listener) {
        this.viewModel = viewModel;
        this.loginParam = loginParam;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean successful, int errorCode, String errorMessage, Object results) {
        // results is dereferenced only on the success path.
        LoginResult result = (LoginResult) results;
        if (successful) {
            LoginInfo info = new LoginInfo();
            info.ucid = result.uid;
            info.serviceTicket = result.serviceTicket;
            // The account comes from the request's LoginParam, not from the response.
            info.account = loginParam.account;
            info.loginType = LoginType.PHONE;
            info.isNewAccount = result.newAccount;
            info.loginTime = System.currentTimeMillis();

            LoginSession loginSession = PhoneLoginViewModel.getLoginSession(viewModel);
            // The session receives the info before postLoginSuccess is called, so the listener is
            // notified after the session has been updated.
            loginSession.pushLoginInfo(info);

            viewModel.postLoginSuccess(listener, info);
            LoginReporter.reportLoginSubmit(cn.brivovia.accountsdk.library.network.stat.LoginType.SMS_LOGIN, true, result.newAccount);
        } else {
            // On failure the login type comes from loginParam, while success sets LoginType.PHONE.
            // The failed submit always reports the new-account flag as false.
            viewModel.postLoginError(listener, loginParam.loginType, errorCode, errorMessage);
            LoginReporter.reportLoginSubmit(cn.brivovia.accountsdk.library.network.stat.LoginType.SMS_LOGIN, false, false);
        }
    }

}
