/*
 * Handles the password login response for PwdLoginViewModel and reports a PASSWD_LOGIN submit. On
 * success it builds a LoginInfo of type UC from the returned TicketInfo and the request's account,
 * stores it with pushLoginInfo and posts success. On failure it posts the error with the request's
 * login type.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.app.LoginSession;
import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.api.ResultCallback;
import cn.brivovia.accountsdk.core.api.model.response.TicketInfo;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginParam;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.report.LoginReporter;

public final class PwdLoginResultHandler implements ResultCallback {

    final PwdLoginViewModel viewModel;
    final LoginParam loginParam;
    final LoginCallback listener;

    public PwdLoginResultHandler(PwdLoginViewModel viewModel, LoginParam loginParam, LoginCallback listener) {
        this.viewModel = viewModel;
        this.loginParam = loginParam;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean successful, int errorCode, String errorMessage, Object results) {
        TicketInfo result = (TicketInfo) results;
        // The submit is reported before the success check, with the new-account flag always passed
        // as false.
        LoginReporter.reportLoginSubmit(cn.brivovia.accountsdk.library.network.stat.LoginType.PASSWD_LOGIN, successful, false);
        if (successful) {
            LoginInfo info = new LoginInfo();
            info.ucid = result.uid;
            info.serviceTicket = result.serviceTicket;
            info.account = loginParam.account;
            info.loginType = LoginType.UC;
            // isNewAccount is not set here, so it keeps whatever value LoginInfo's constructor
            // leaves.
            info.loginTime = System.currentTimeMillis();

            LoginSession loginSession = PwdLoginViewModel.getLoginSession(viewModel);
            loginSession.pushLoginInfo(info);
            viewModel.postLoginSuccess(listener, info);

        } else {
            // The TicketInfo is not read on this path.
            viewModel.postLoginError(listener, loginParam.loginType, errorCode, errorMessage);
        }
    }

}
