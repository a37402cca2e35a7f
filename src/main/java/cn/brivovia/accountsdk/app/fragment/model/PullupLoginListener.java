/*
 * LoginCallback for PullupViewModel that reduces each login outcome to one call on the view
 * model's callback. Success passes the service ticket and the new-account flag. Error and failure
 * pass an empty ticket and false.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;

public final class PullupLoginListener implements LoginCallback {

    final PullupViewModel viewModel;

    public PullupLoginListener(PullupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onLoginSuccess(LoginInfo result) {
        Logger.info("BG-PULL-UP", "切换登录成功，Model收到消息");
        viewModel.callback.onLoginResult(result.serviceTicket, result.isNewAccount);
    }

    @Override
    public final void onLoginError(String loginType, String errorMessage, int errorCode) {
        Logger.info("BG-PULL-UP", "");
        // Error details are not passed on, so receivers can tell this path from success only by
        // the empty ticket and false flag.
        viewModel.callback.onLoginResult("", false);
    }

    @Override
    public final void onLoginFailed(String errorMessage) {
        Logger.info("BG-PULL-UP", "");
        viewModel.callback.onLoginResult("", false);
    }
}
