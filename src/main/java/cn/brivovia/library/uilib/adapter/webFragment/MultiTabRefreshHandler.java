/*
 * Pull-to-refresh guard for the multi-tab web fragment. A pull is allowed only when the current
 * pager tab is at its top and not refreshing, and a started refresh is completed at once without a
 * reload.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新回调
 **/
final class MultiTabRefreshHandler implements PtrHandler {
    final MultiTabWebFragment fragment;

    MultiTabRefreshHandler(MultiTabWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        int index = fragment.viewPager.getCurrentTabIndex();
        // The pager index is used directly on the browserTabs list, so the list must hold an entry
        // for every index the pager can report.
        return fragment.browserTabs.get(index).getCoreView().getScrollY() == 0 && !fragment.browserTabs.get(index).isRefreshing();
    }

    @Override
    public final void onRefreshFinished() {
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        // Ends the refresh immediately, so the header retracts and nothing reloads.
        frame.refreshCompleteNow();
    }

    @Override
    public final void onStatusChange(int offset) {
    }
}
