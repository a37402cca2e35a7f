/*
 * On account success it calls toggleFavorite on the host menu. Failure and cancel leave the
 * favorite state untouched.
 */
package cn.brivovia.library.uilib.adapter.title;

import cn.brivovia.accountadapter.AccountCallback;

/**
 * Executes after login
 */
final class LogoutCallback implements AccountCallback {
    final TitleMoreMenu host;
    LogoutCallback(TitleMoreMenu thiz) {
        host = thiz;
    }
    @Override
    public final void onSuccess() {
        host.toggleFavorite();

    }

    @Override
    public final void onFailure(String code) {

    }

    @Override
    public final void onCancel() {

    }
}
