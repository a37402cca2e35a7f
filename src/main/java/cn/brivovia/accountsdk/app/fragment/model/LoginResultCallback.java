/*
 * Handles the outcome of a ticket login for MainLoginViewModel and reports the attempt. On success
 * it builds a LoginInfo from the returned LoginTicket, pushes it to the LoginSession as a sync
 * record, and posts success to the listener. On failure it posts the error code and message.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.app.LoginSession;
import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.api.ResultCallback;
import cn.brivovia.accountsdk.core.api.model.response.LoginTicket;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.core.model.SyncAccountMapper;
import cn.brivovia.accountsdk.core.report.LoginReporter;
import cn.brivovia.accountsdk.core.sync.SyncRecord;

final class LoginResultCallback implements ResultCallback {

    final MainLoginViewModel viewModel;
    final int type;
    final LoginType loginChannel;
    final LoginCallback listener;

    LoginResultCallback(MainLoginViewModel viewModel, int type, LoginType loginChannel, LoginCallback listener) {
        this.viewModel = viewModel;
        this.type = type;
        this.loginChannel = loginChannel;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean successful, int errorCode, String errorMessage, Object results) {
        // In Java, casting a null results value does not throw, and the ticket's fields are read
        // only when successful is true.
        LoginTicket ticket = (LoginTicket) results;
        // Type 3 goes to the history login report. Any other type is reported as a
        // HISTORY_QUICK_LOGIN submit, with the new-account flag passed as false.
        if (type == 3) {
            LoginReporter.reportHistoryLoginResult(successful);
        } else {
            LoginReporter.reportLoginSubmit(cn.brivovia.accountsdk.library.network.stat.LoginType.HISTORY_QUICK_LOGIN, successful, false);
        }
        if (successful) {
            LoginInfo info = new LoginInfo();
            info.loginType = loginChannel;
            info.serviceTicket = ticket.serviceTicket;
            info.ucid = ticket.uid;
            // loginTime is the device's wall-clock time at the moment this response is handled.
            info.loginTime = System.currentTimeMillis();

            // The info reaches the session as a sync record through pushSyncData, whereas the
            // password and phone handlers call pushLoginInfo.
            SyncRecord syncRecord = SyncAccountMapper.toSyncAccount(info);
            LoginSession loginSession = MainLoginViewModel.getLoginSession(viewModel);
            loginSession.pushSyncData(syncRecord);
            viewModel.postLoginSuccess(listener, info);
        } else {
            viewModel.postLoginError(listener, loginChannel, errorCode, errorMessage);
        }
    }

}
