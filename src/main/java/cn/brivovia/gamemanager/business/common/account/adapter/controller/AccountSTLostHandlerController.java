/*
 * Reacts to the four registered account-state messages. For the expired-ticket, password-changed
 * and ticket-check-failed messages it logs out in the main process. Once logout succeeds it shows
 * a non-cancelable single-button notice whose confirm jumps to the home page. The SID-expired
 * message is handed to the account service with no dialog. Each dialog case passes its own short
 * code as the logout target name, so the logout call records which cause triggered it.
 */
package cn.brivovia.gamemanager.business.common.account.adapter.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.ResultCallback2;
import cn.brivovia.gamemanager.business.common.account.adapter.model.TargetName;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.stat.log.NgLog;

@RegisterMessages(messages = {
        "msg_account_st_state_expired",
        "msg_account_password_changed",
        "msg_account_check_st_state_failed",
        "msg_account_sid_state_expired"
})
public class AccountSTLostHandlerController extends BaseController {

    @Override
    public void handleMessage(String msgId, Bundle bundle, IResultListener listener) {
        // The bundle is dereferenced directly, so every registered message must arrive with a
        // non-null bundle; the url is read only for the debug log.
        String error_msg = bundle.getString("result_failed_error_msg");
        String url = bundle.getString("url");
        NgLog.debug("AccountAdapter### find account state change: %s, api: %s", msgId, url);
        switch (msgId) {
            case "msg_account_st_state_expired": {
                // Code "stsx" becomes the TargetName of the logout call; the other cases use "pwd"
                // and "stcw".
                showStateDialog("stsx", error_msg);
                break;
            }
            case "msg_account_password_changed": {
                showStateDialog("pwd", error_msg);
                break;
            }
            case "msg_account_check_st_state_failed": {
                showStateDialog("stcw", error_msg);
                break;
            }
            case "msg_account_sid_state_expired": {
                // SID expiry skips the logout-and-dialog path entirely and leaves handling to the
                // account service.
                AccountFacade.getService().handleSidExpired();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 登录状态失效时先登出，成功后弹出提醒框，确认后回到首页
     */
    private void showStateDialog(String code, @Nullable final String error_msg) {
        //只有主进程可以弹出框
        if (IPCProcessState.getInstance().isMainProcess()) {
            // A null or empty error text falls back to the built-in notice, so the dialog always
            // has a message.
            final String message = TextUtils.isEmpty(error_msg) ? "本地登录状态已失效，请重新登录后才能正常使用" : error_msg;
            Activity topActivity = Framework.getInstance().getEnvironment().getCurrentActivity();
            // Without a live top activity nothing happens at all, not even the logout.
            if (topActivity != null && !topActivity.isFinishing()) {
                // The dialog is shown only from onSuccess, so a failed logout leaves the user
                // where they are with no notice.
                AccountFacade.getService().logout(TargetName.create(code), new ResultCallback2() {
                    @Override
                    public void onSuccess() {
                        // Non-cancelable with a single confirm button, so dismissal goes through
                        // onConfirm and therefore to the home page.
                        new ConfirmDialog.Builder()
                                .setTitle((CharSequence) "温馨提醒")
                                .setMessage((CharSequence) message)
                                .setCancelable(false)
                                .setConfirmText("确定")
                                .setSingleButton(true)
                                .setActionListener(new ConfirmDialog.ActionListener() {
                                    @Override
                                    public void onConfirm() {
                                        goHome();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        }

    }


    private void goHome() {
        // Jumping to the home page after logout takes the user off any page that needed the lost
        // login.
        PageType.HOME.jumpTo();
    }
}
