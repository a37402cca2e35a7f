/*
 * LoginCallback for PhoneLoginViewModel that reacts only to success, by cancelling the view
 * model's SMS countdown. Its error and failure methods do nothing, so the countdown is left
 * untouched on those paths.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;

final class PhoneLoginListener implements LoginCallback {

    final PhoneLoginViewModel viewModel;

    PhoneLoginListener(PhoneLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onLoginSuccess(LoginInfo result) {
        // 登录成功后取消倒计时
        viewModel.cancelCountDown();
    }

    @Override
    public final void onLoginError(String loginType, String errorMessage, int errorCode) {
    }

    @Override
    public final void onLoginFailed(String errorMessage) {
    }
}
