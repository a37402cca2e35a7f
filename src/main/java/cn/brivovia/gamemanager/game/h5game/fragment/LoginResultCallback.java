/*
 * Passed to requireLogin by H5GameWebViewFragment when no user is logged in; after login it calls
 * onRefresh, which fetches a token and loads the game.
 */
package cn.brivovia.gamemanager.game.h5game.fragment;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;

final class LoginResultCallback
        implements BaseFragmentWrapper.LoginCallback {
    final H5GameWebViewFragment fragment;

    LoginResultCallback(H5GameWebViewFragment paramH5GameWebViewFragment) {
        fragment = paramH5GameWebViewFragment;
    }

    @Override
    public final void onLoggedIn() {
        fragment.onRefresh();
    }
}
