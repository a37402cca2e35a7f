/*
 * Controls pull-to-refresh on the forum web page. A pull starts only when a load is pending,
 * refresh is enabled on the browser tab, and its core view is at the top. The refresh then calls
 * refreshPage.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新回调
 **/
final class ForumWebRefreshHandler implements PtrHandler {
    final ForumWebPageFragment fragment;

    ForumWebRefreshHandler(ForumWebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // All three checks must pass. If any one fails, for example when the page is scrolled
        // down, the pull is refused.
        return fragment.hasPendingLoad && fragment.browserTab.isRefreshEnabled() && fragment.browserTab.getCoreView().getScrollY() == 0;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        fragment.refreshPage();
    }

    @Override
    public final void onRefreshFinished() {
        // Keeps the PtrHandler interface's default behaviour.
        PtrHandler.super.onRefreshFinished();
    }
}
