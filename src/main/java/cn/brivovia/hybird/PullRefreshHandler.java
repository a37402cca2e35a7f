package cn.brivovia.hybird;

import android.view.View;
import android.view.ViewParent;

import cn.brivovia.hybird.api.bridge.JSBridgeDispatcher;
import cn.brivovia.library.browser.BrowserTab;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class PullRefreshHandler implements PtrHandler {

    final BaseTabFragment fragment;

    final BrowserTab tab;

    PullRefreshHandler(BaseTabFragment fragment, BrowserTab tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public final void onStatusChange(int totalTime) {

    }

    // refresh is possible only while the header is shown and the page is scrolled to the top
    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return fragment.headerShown && tab.getCoreView().getScrollY() == 0;
    }

    // a nested page lets its parent reload, unless the parent leaves pull refresh to the page script
    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        ViewParent viewParent = tab.getParent();
        if (viewParent instanceof BrowserTab) {
            BrowserTab parentPage = (BrowserTab) viewParent;
            if (!parentPage.handlesPullRefresh()) {
                parentPage.reload();
            } else {
                JSBridgeDispatcher.sendEvent(tab, "pull_refresh", null);
            }
        } else {
            JSBridgeDispatcher.sendEvent(tab, "pull_refresh", null);
        }
    }

    @Override
    public final void onRefreshFinished() {

    }
}
