/*
 * Lets a pull-to-refresh gesture start on a multi-tab web page only when the tab shown by the view
 * pager is scrolled to its top and not already refreshing. A started refresh is completed at once,
 * so the pull itself reloads nothing.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新回调
 **/
final class AbstractMultiWebRefreshHandler implements PtrHandler {
    final AbstractMultiWebPage page;

    AbstractMultiWebRefreshHandler(AbstractMultiWebPage page) {
        this.page = page;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        int index = page.viewPager.getCurrentTabIndex();
        // The pager's current index is used directly on browserTabs, so that array must cover
        // every index the pager can report.
        return page.browserTabs[index].getCoreView().getScrollY() == 0 && !page.browserTabs[index].isRefreshing();
    }

    @Override
    public final void onRefreshFinished() {
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        // Ends the refresh as soon as it begins, so the header retracts with no reload.
        frame.refreshCompleteNow();
    }

    @Override
    public final void onStatusChange(int offset) {
    }
}
