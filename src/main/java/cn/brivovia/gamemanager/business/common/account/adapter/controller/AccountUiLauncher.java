/*
 * Opens a profile page for a logged-in account and translates the page's integer result into
 * LoginCallback calls. showUserProfile checks that the SDK exists and is both logged in and set to
 * auto-login. It then builds the page arguments and verifies that a page class is registered for
 * the app key. Finally it calls startPage, which starts the fragment for result through the
 * framework environment. The listener's handled flag ensures each launch reports to the callback
 * at most once.
 */
package cn.brivovia.gamemanager.business.common.account.adapter.controller;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountSdk;
import cn.brivovia.accountsdk.app.callback.LoginCallback;
import cn.brivovia.accountsdk.app.callback.LoginParams;
import cn.brivovia.accountsdk.app.fragment.FragmentLauncher;
import cn.brivovia.accountsdk.core.facade.LogManager;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.stat.log.NgLog;

public class AccountUiLauncher {

    public static void showUserProfile(@NonNull final FragmentManager fragmentManager,
                                       Class<? extends BaseFragment> pageClass,
                                       @NonNull final LoginParams params,
                                       final LoginCallback callback) {
        AccountSdk impl = AccountContext.getInstance().getAccountSdk();
        // Without an SDK instance the call returns after a warning and the callback is never
        // invoked.
        if (impl == null) {
            //========================
            //     请求的SDK无效
            //========================
            LogManager.warn("AccountSDK", "invoke init first!");
            return;
        }
        // Both conditions must hold; otherwise the method returns silently and the callback gets
        // no result.
        if (!impl.isLoggedIn() || !impl.isAutoLogin()) {
            //========================
            //     非登录状态
            //========================
            if (LogManager.isLogEnabled()) {
                LogManager.warn("", "invoke init or login first!");
            }
            return;
        }
        // LoginCallback (as FragmentLauncher uses it): onStart = logged in, onSuccess = cancelled,
        // onFailure = failed.
        // The args are built before the page check. Whether a callback exists is passed along so
        // the page knows if a result is expected.
        Bundle args = FragmentLauncher.buildArguments(params, callback != null);
        // The looked-up class only serves as an existence check; the page actually started is the
        // pageClass argument.
        if (FragmentLauncher.getPageClass(params.getAppKey()) == null) {
            //========================
            //     请求的页面无效
            //========================
            if (callback != null) {
                // A missing page is reported as code -201 before anything is launched.
                callback.onFailure(params, -201, "请求界面不存在");
            }
            return;
        }

        startPage(fragmentManager, pageClass, args, new IResultListener() {

            @Override
            public void onResult(@Nullable Bundle result) {
                // A null result is ignored and does not set handled, so a later non-null result
                // can still be delivered.
                if (callback != null && result != null) {
                    if (handled) {
                        NgLog.warn("UserProfile#showPage#onResult > 1");
                        return;
                    }
                    // A missing "result" key defaults to -1 and is therefore reported as a cancel
                    // through onSuccess.
                    int errorCode = result.getInt("result", -1);
                    switch (errorCode) {
                        case 0: {
                            //========================
                            //     未登录
                            //========================
                            callback.onFailure(params, -9999, "");
                            break;
                        }
                        case 1: {
                            //========================
                            //     登录成功
                            //========================
                            callback.onStart(params);
                            break;
                        }
                        case -1: {
                            //========================
                            //     登录取消
                            //========================
                            callback.onSuccess(params);
                            break;
                        }
                        default:
                            //========================
                            //     登录的其它情况当做失败处理
                            //========================
                            callback.onFailure(params, errorCode - 9999, "unknown");
                            break;
                    }
                    handled = true;
                }
            }

            // Instance field of this anonymous listener, so each launch has its own flag.
            boolean handled = false;
        });
    }

    public static void startPage(FragmentManager fragmentManager, Class<? extends BaseFragment> pageClass, Bundle args, IResultListener resultListener) {
        // Only the page class name is handed to the framework, which resolves and starts the page
        // itself.
        Framework.getInstance().getEnvironment().startFragmentForResult(pageClass.getName(),
                args,
                resultListener,
                false,
                3);
    }

}
