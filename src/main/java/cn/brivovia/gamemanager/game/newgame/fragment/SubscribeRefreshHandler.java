/*
 * Pull-to-refresh handler for SubscribeFragment. Starting a pull sets the fragment's refreshing
 * flag and calls loadIfReady. When the pull finishes the flag is cleared, so later page loads no
 * longer complete the header.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

final class SubscribeRefreshHandler implements in.srain.cube.views.ptr.PtrHandler {
    final SubscribeFragment subscribeFragment;

    SubscribeRefreshHandler(SubscribeFragment subscribeFragment2) {
        this.subscribeFragment = subscribeFragment2;
    }

    /**
     * A pull may start only when the web page is scrolled to its top.
     */
    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        return !this.subscribeFragment.browserTab.canScrollVertically(-1);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        this.subscribeFragment.refreshing = true;
        // refreshing must already be true before loadIfReady, because the completion calls in the
        // fragment check it.
        this.subscribeFragment.loadIfReady();
    }

    @Override
    public final void onStatusChange(int i) {
    }

    @Override
    public final void onRefreshFinished() {
        this.subscribeFragment.refreshing = false;
    }
}
