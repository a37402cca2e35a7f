/*
 * A Runnable that reports a successful login and its LoginInfo to a LoginCallback, so the caller
 * picks the thread.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.model.LoginInfo;

final class LoginSuccessTask implements Runnable {

    final BaseViewModel viewModel;
    final LoginCallback callback;
    final LoginInfo loginInfo;

    LoginSuccessTask(BaseViewModel viewModel, LoginCallback callback, LoginInfo loginInfo) {
        this.viewModel = viewModel;
        this.callback = callback;
        this.loginInfo = loginInfo;
    }

    @Override
    public final void run() {
        // The view model field is never read, and the callback must be non-null.
        callback.onLoginSuccess(loginInfo);
    }
}
