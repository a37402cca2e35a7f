/*
 * Adapts the account module's login callback to the fragment's own LoginCallback. Only success is
 * passed on; cancel and failure are dropped.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.accountadapter.AccountCallback;

final class LoginCallbackAdapter implements AccountCallback {
    final UserCenterFragment fragment;
    final UserCenterFragment.LoginCallback callback;

    LoginCallbackAdapter(UserCenterFragment userCenterFragment, UserCenterFragment.LoginCallback loginCallback) {
        this.fragment = userCenterFragment;
        this.callback = loginCallback;
    }

    @Override // cn.brivovia.accountadapter.AccountCallback
    public final void onCancel() {
    }

    @Override // cn.brivovia.accountadapter.AccountCallback
    public final void onFailure(String errorMsg) {
    }

    @Override // cn.brivovia.accountadapter.AccountCallback
    public final void onSuccess() {
        // The wrapped callback may be null, in which case a successful login triggers nothing
        // here.
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }
}
