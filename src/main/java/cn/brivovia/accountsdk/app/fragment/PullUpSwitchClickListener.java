/*
 * Handles the switch click on the pull-up page. It reports the pull-up result, builds restore
 * parameters with the login source and a switch flag, and restores the login session through a
 * listener bound to the view model. When the pull-up asks for a different login type, that type is
 * added to the parameters. A type that is not available only shows a toast and stops.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.fragment.model.PullupLoginListener;
import cn.brivovia.accountsdk.app.fragment.model.PullupViewModel;
import cn.brivovia.accountsdk.base.util.Asserts;
import cn.brivovia.accountsdk.base.util.LogHelper;
import cn.brivovia.accountsdk.core.report.LoginReporter;

final class PullUpSwitchClickListener implements View.OnClickListener {

    final PullUpFragment fragment;

    PullUpSwitchClickListener(PullUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PullupViewModel model = fragment.getViewModel();
        LoginReporter.reportPullupResult();
        Bundle loginParams = new Bundle();
        loginParams.putString("login_from", AccountContext.InstanceHolder.getInstance().loginFrom);
        loginParams.putBoolean("switch_login", true);
        // A same-type pull-up restores with only login_from and switch_login in the bundle.
        if (model.sameLoginType) {
            LogHelper.Logger.info("BG-PULL-UP", "same type pullup");
        }
        else {
            LogHelper.Logger.info("BG-PULL-UP", "different type pullup");
            String bizType = model.getPullupParam().getLoginType();
            loginParams.putString("login_type", bizType);
            // 不支持的登录方式只提示，不发起登录
            if (!PullupViewModel.isLoginTypeAvailable(bizType)) {
                StringBuilder sb = new StringBuilder("暂不支持");
                String loginType = model.getPullupParam().getLoginType();
                String loginName = "";
                // The toast names the requested type; for example, "qq" gives 暂不支持QQ登录. For any
                // type outside the three cases, the name stays empty.
                switch (loginType) {
                    case "uc":
                        loginName = "九游";
                        break;
                    case "wechat":
                        loginName = "微信";
                        break;
                    case "qq":
                        loginName = "QQ";
                        break;
                    default:
                        Asserts.fail("");
                }
                sb.append(loginName).append("登录");
                // Without a paramProvider no toast appears, but the method still returns without
                // restoring the session.
                if (model.paramProvider != null) {
                    model.paramProvider.showToast(sb.toString());
                }
                return;
            }
        }
        AccountContext.InstanceHolder.getInstance().loginSession.restoreSession(loginParams, new PullupLoginListener(model));
    }
}
