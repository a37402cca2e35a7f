/*
 * Gives static access to one lazily created AccountService and runs a login flow that ends in an
 * optional phone-binding check. ensureLogin either reuses the current login or starts a new one;
 * after a new login the profile is requested with a tag before the check. checkBindPhone asks for
 * the bind state only when forced binding is on, and showBindPhoneDialog offers binding when no
 * phone is bound. The caller's LoginFlowListener hears onLoginSucceed before any onContinue or
 * onAbort, or onLoginFailed or onLoginCancel when login itself does not succeed.
 */
package cn.brivovia.gamemanager.business.common.account.adapter;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.accountsdk.app.AccountSdk2;
import cn.brivovia.accountsdk.core.SyncCallback;
import cn.brivovia.gamemanager.business.common.account.adapter.bind.ForceBindConfig;
import cn.brivovia.gamemanager.business.common.account.adapter.model.AccountInfo;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.task.TaskRunner;

public class AccountFacade {


    /**
     * volatile so that a thread seeing a non-null reference also sees the fully built adapter,
     * which the double-checked locking in getService depends on.
     */
    private static volatile AccountService instance;

    public static AccountService getService() {
        // The outer check skips the lock once the adapter exists; the inner one, under the lock,
        // stops two threads that both saw null from each creating an adapter.
        if (instance == null) {
            synchronized (AccountFacade.class) {
                if (instance == null) {
                    instance = new AccountAdapter();
                }
            }
        }
        return instance;
    }

    public static AccountService getInstance() {
        return getService();
    }

    public static boolean isAccountSdkLogin() {
        return AccountSdk2.hasValidSession();
    }

    public static void setSdkCallback(boolean vipTest, SyncCallback sdkCallback) {
        AccountSdk2.refresh(vipTest, sdkCallback);
    }

    /**
     * Does nothing when the target or listener is null. accountInfo may be null and only matters
     * if the bind dialog is needed, where null ends the flow with onAbort. The class lock covers
     * only starting the flow, since the callbacks run later.
     */
    public synchronized static void ensureLogin(LoginTarget loginTarget, final AccountInfo accountInfo, final LoginFlowListener listener) {
        if (loginTarget == null || listener == null) {
            return;
        }

        // An existing login is reused only when the target has no URL ready; otherwise login runs
        // even if the user is already signed in.
        if (!loginTarget.isUrlReady() && getService().isLoggedIn()) {
            listener.onLoginSucceed();
            checkBindPhone(accountInfo, listener);

        } else {
            // The target is changed in place, so a caller reusing it afterwards sees showDialog as
            // false.
            loginTarget.showDialog = false;
            getService().login(loginTarget, new LoginListener() {
                @Override
                public void onLoginSucceed() {
                    listener.onLoginSucceed();
                    // After a fresh login the tagged profile request must finish before the bind
                    // check; its result bundle is not read.
                    requestProfile(accountInfo, listener);
                }

                @Override
                public void onLoginFailed(String tag, int code, String msg) {
                    listener.onLoginFailed(tag, code, msg);
                }

                @Override
                public void onLoginCancel() {
                    listener.onLoginCancel();
                }
            });
        }
    }

    private static void requestProfile(final AccountInfo accountInfo, final LoginFlowListener listener) {
        getService().requestWithTag(new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                checkBindPhone(accountInfo, listener);
            }
        }, "zc");
    }

    private static void checkBindPhone(final AccountInfo accountInfo, final LoginFlowListener listener) {
        // With forced binding off the flow continues at once, without any profile query.
        if (!ForceBindConfig.isLoginForceBind()) {
            listener.onContinue();

        } else {
            getService().queryProfile(new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    // Bundle.getBoolean returns false for a missing key, so a result without the
                    // flag counts as not bound and shows the dialog.
                    if (bundle.getBoolean(AccountService.KEY_IS_BIND_PHONE_RESULT)) {
                        listener.onContinue();

                    } else {
                        showBindPhoneDialog(accountInfo, listener);
                    }
                }
            });
        }
    }

    /**
     * 账号登录强制绑定手机弹框
     */

    private static void showBindPhoneDialog(final AccountInfo accountInfo, final LoginFlowListener listener) {

        // With no top activity to host the dialog, or no accountInfo to build its message from,
        // the flow aborts.
        Activity activity = Framework.getInstance().getNotificationCenter().getTopActivity();

        if (activity == null || accountInfo == null) {
            listener.onAbort();
            return;
        }

        new ConfirmDialog.Builder()
                .setMessage("根据相关法规政策，" + accountInfo.accountName)
                .setPositiveText("去绑定手机")
                .setCancelable2(true)
                .setNegativeText("返回")
                .showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        // The bind request starts 150 ms after the positive tap, with false as its
                        // ucVersion argument; only a true KEY_BIND_PHONE_RESULT continues, and a
                        // missing key aborts.
                        TaskRunner.postDelayed(150L, new Runnable() {
                            @Override
                            public void run() {
                                getService().requestWithForce(new IResultListener() {
                                    @Override
                                    public void onResult(Bundle bundle) {
                                        if (bundle.getBoolean(AccountService.KEY_BIND_PHONE_RESULT)) {
                                            listener.onContinue();
                                        } else {
                                            listener.onAbort();
                                        }
                                    }
                                }, false);
                            }
                        });
                    }

                    @Override
                    public void onNegative() {
                        listener.onAbort();
                    }
                });
    }
}
