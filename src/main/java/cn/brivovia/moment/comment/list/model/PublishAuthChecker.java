/*
 * Static gate run before publishing. ensureLogin runs the login flow for the moment_comment
 * target, with a fixed text set as accountInfo.accountName, and the listener decides the outcome.
 * Only onContinue runs the action; abort, failure and cancel each show their own toast and drop
 * the action.
 */
package cn.brivovia.moment.comment.list.model;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginFlowListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.AccountInfo;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.ToastUtil;

/**
 * Gate of a comment or reply on a moment: the user signs in (when not yet) and passes the bind-phone
 * check of the login flow, then the action runs.
 */
public final class PublishAuthChecker {

    private PublishAuthChecker() {
    }

    public static void checkBindThenRun(final IResultListener action) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.accountName = "绑定手机后，就可以发布内容啦";
        AccountFacade.ensureLogin(LoginTarget.create("moment_comment"), accountInfo, new LoginFlowListener() {
            // Login success alone does nothing; the action waits for onContinue.
            @Override
            public void onLoginSucceed() {
            }

            @Override
            public void onContinue() {
                // The action is called with null as its result, so it must not depend on the
                // argument.
                action.onResult(null);
            }

            @Override
            public void onAbort() {
                ToastUtil.showToast("绑定手机后才能发内容哦");
            }

            @Override
            public void onLoginFailed(String tag, int code, String message) {
                ToastUtil.showToast("登录失败，请重试！");
            }

            @Override
            public void onLoginCancel() {
                ToastUtil.showToast("登录后才能发内容哦");
            }
        });
    }
}
