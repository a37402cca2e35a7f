/*
 * Result listener for the login prompt dialog. Any result starts an account login whose success
 * reloads the fragment, and a confirm reloads the fragment directly.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

/**
 * 登陆结果回调
 **/
final class FullScreenLoginListener implements MessageBoxDialog.ResultListener {
    final FullScreenTransparentWebViewFragment fragment;

    FullScreenLoginListener(FullScreenTransparentWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean isOK) {
        // Login starts whatever isOK is; the page reloads only through
        // FullScreenLoginCallback.onSuccess.
        AccountManagerProvider.getInstance().login(StatSource.create(""), new FullScreenLoginCallback(this));
    }

    @Override
    public final void onConfirm() {
        // Loads the page directly, with no login.
        fragment.loadPage();
    }
}
