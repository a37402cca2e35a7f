/*
 * Carries a login failure to a LoginCallback as a Runnable, so the report can be sent to whichever
 * thread runs it. The view model is stored but not read in run.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.core.LoginCallback;
import cn.brivovia.accountsdk.core.model.LoginType;

final class ErrorCallbackTask implements Runnable {

    final BaseViewModel viewModel;
    final LoginCallback callback;
    final LoginType loginType;
    final String message;
    final int errorCode;

    ErrorCallbackTask(BaseViewModel viewModel, LoginCallback callback, LoginType loginType, String message,
                      int errorCode) {
        this.viewModel = viewModel;
        this.callback = callback;
        this.loginType = loginType;
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // The value field of loginType is passed, with the message and code unchanged.
        callback.onLoginError(loginType.value, message, errorCode);
    }
}
