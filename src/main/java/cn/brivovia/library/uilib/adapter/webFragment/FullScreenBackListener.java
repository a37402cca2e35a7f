/*
 * Reloads the full-screen transparent web fragment once login completes, through loadPage.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;

/**
 * 登录完成回调
 **/
final class FullScreenBackListener implements BaseFragmentWrapper.LoginCallback {
    final FullScreenTransparentWebViewFragment fragment;

    FullScreenBackListener(FullScreenTransparentWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoggedIn() {
        // Loads again so the page is fetched with the logged-in state.
        fragment.loadPage();
    }
}
