/*
 * Answers the login-check message with a "result" boolean. When the account service already
 * reports a login, the answer is sent before the method returns. Otherwise a login is started,
 * with a target built from the bundle's optional stat info, and the answer comes later from the
 * login listener.
 */
package cn.brivovia.gamemanager.business.common.account.adapter.controller;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.stat.StatInfo;

/**
 * Checks that the user is logged in before an action (e.g. writing a comment): answers "result"
 * true at once when logged in, else asks the user to log in and answers whether that succeeded.
 */
@RegisterMessages(messages = {"msg_account_check_login_is_need_loading"})
public class LoginCheckController extends BaseController {

    @Override
    public void handleMessage(String msgId, Bundle bundle, final IResultListener listener) {
        if (AccountFacade.getService().isLoggedIn()) {
            reply(listener, true);
            return;
        }
        // A null bundle or a missing "stat_info" entry both lead to a null value being passed to
        // LoginTarget.create.
        StatInfo statInfo = bundle == null ? null : (StatInfo) bundle.getParcelable("stat_info");
        LoginTarget target = LoginTarget.create(statInfo == null ? null : statInfo.a1);
        // Only success answers true. Failure and cancel both answer false, and the error tag, code
        // and message are dropped.
        AccountFacade.getService().login(target, new LoginListener() {
            @Override
            public void onLoginSucceed() {
                reply(listener, true);
            }

            @Override
            public void onLoginFailed(String errorTag, int errorCode, String errorMsg) {
                reply(listener, false);
            }

            @Override
            public void onLoginCancel() {
                reply(listener, false);
            }
        });
    }

    // A null listener is skipped quietly. Each answer puts the outcome under "result" in a fresh
    // Bundle.
    private static void reply(IResultListener listener, boolean result) {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", result);
            listener.onResult(bundle);
        }
    }
}
