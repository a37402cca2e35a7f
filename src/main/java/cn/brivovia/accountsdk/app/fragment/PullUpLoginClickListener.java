/*
 * Finishes a pull-up login with the account that is already signed in. On click it reads the
 * current LoginInfo and passes its service ticket and new-account flag to the view model's
 * callback.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.view.View;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.LoginSession;
import cn.brivovia.accountsdk.app.fragment.model.PullupViewModel;
import cn.brivovia.accountsdk.base.util.Asserts;
import cn.brivovia.accountsdk.core.LoginManager;
import cn.brivovia.accountsdk.core.model.LoginInfo;

/**
 * 立即登录按钮点击
 */
final class PullUpLoginClickListener implements View.OnClickListener {

    final PullUpFragment fragment;

    PullUpLoginClickListener(PullUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PullupViewModel model = fragment.getViewModel();
        LoginSession loginSession = AccountContext.InstanceHolder.getInstance().loginSession;
        LoginInfo info = LoginManager.getLoginInfo();
        // Asserts.check flags a missing LoginInfo, while the condition below still skips the
        // callback when the info is null or no callback is set.
        Asserts.check(info != null, "显示立即登录按钮了，不可能这时候loginInfo是空的吧");
        if (info != null && model.callback != null) {
            model.callback.onLoginSuccess(info.serviceTicket, info.isNewAccount);
        }
    }
}
