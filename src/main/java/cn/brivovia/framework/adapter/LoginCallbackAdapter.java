/*
 * Adapts an AccountCallback to BaseFragmentWrapper.LoginCallback. A successful login calls
 * onLoggedIn when a callback was given; failure and cancel are dropped without reaching the
 * callback.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.accountadapter.AccountCallback;

final class LoginCallbackAdapter implements AccountCallback {

    final BaseFragmentWrapper wrapper;
    final BaseFragmentWrapper.LoginCallback callback;

    LoginCallbackAdapter(BaseFragmentWrapper wrapper, BaseFragmentWrapper.LoginCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        if (this.callback != null) {
            this.callback.onLoggedIn();
        }
    }

    @Override
    public final void onFailure(String errorMsg) {

    }

    @Override
    public final void onCancel() {

    }
}
