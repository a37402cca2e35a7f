/*
 * Base activity that makes the status bar translucent with a fully transparent tint on KitKat and
 * later, and decides whether a recover flag is saved with the activity's state. onNewIntent sends
 * msg_account_is_current_pull_login and sets recoverPending when the result is false. onResume
 * clears the flag, so onSaveInstanceState writes saveNeedRecoverKey only if no resume came in
 * between and an account is still logged in. onDestroy sends msg_account_notify_login_state.
 */
package cn.brivovia.modules.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.AccountService;
import cn.brivovia.framework.adapter.BaseActivityWrapper;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.SystemBarTintManager;

/**
 * <p/>
 * 处理账号在各手机之间互单时，被踢下线时的相关处理
 */
public class BaseAccountActivity extends BaseActivityWrapper {

    /**
     * Bundle key that onSaveInstanceState sets to true; it is never written as false, so an absent
     * key is the no-recover case.
     */
    public static String saveNeedRecoverKey = "key_save_need_recover";

    private boolean recoverPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && useTransparentStatus()) {
            //需要Lollipop 或 KItKat 4.4
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager mSystemBarTintManager = new SystemBarTintManager(this);
            mSystemBarTintManager.setTintEnabled(true);
            // Alpha 0 makes the tint invisible, leaving the status bar fully see-through over the
            // content.
            mSystemBarTintManager.setTintAlpha(0.0F);
        }
    }

    /**
     * Subclasses return false to keep the normal status bar.
     */
    protected boolean useTransparentStatus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Errors from teardown or the notification are logged, not rethrown.
        try {
            super.onDestroy();
            FrameworkRuntime.getInstance().getEnvironment().sendNotification("msg_account_notify_login_state");
        } catch (Exception e) {
            StatLogger.log(e);
        }
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        FrameworkRuntime.getInstance().getEnvironment().sendMessageForResult("msg_account_is_current_pull_login", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (!bundle.getBoolean("result")) {
                    recoverPending = true;
                } else {
                    //对于重复登录，免登的情况，就不要拉起登录UI了
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        recoverPending = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StatLogger.log("onSaveInstanceState");
        if (recoverPending) {
            AccountService accountDataModel = AccountManagerProvider.getInstance();
            if (accountDataModel.isLoggedIn()) {
                outState.putBoolean(saveNeedRecoverKey, true);
            }
        }
    }
}
