/*
 * On account success it calls toggleFavoriteFeed on the host menu. Failure and cancel do nothing,
 * so the toggle happens only after success.
 */
package cn.brivovia.library.uilib.adapter.title;

import cn.brivovia.accountadapter.AccountCallback;

/**
 * Listener for login/auth
 */
final class LoginStateCallback implements AccountCallback {
    final TitleMoreMenu host;

    LoginStateCallback(TitleMoreMenu thiz) {
        host = thiz;
    }

    @Override
    public final void onSuccess() {
        host.toggleFavoriteFeed();
    }

    @Override
    public final void onFailure(String code) {
    }

    @Override
    public final void onCancel() {
    }

}
