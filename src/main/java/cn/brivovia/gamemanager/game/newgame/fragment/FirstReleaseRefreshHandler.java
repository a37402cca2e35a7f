/*
 * Pull-to-refresh handler for FirstReleaseFragment. A pull is allowed only when the recycler view
 * cannot scroll further up. The fragment's refreshing flag stays true from the start of a refresh
 * until it finishes, and FirstReleaseRequestCallback reads that flag.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

final class FirstReleaseRefreshHandler implements in.srain.cube.views.ptr.PtrHandler {
    final FirstReleaseFragment firstReleaseFragment;

    FirstReleaseRefreshHandler(FirstReleaseFragment firstReleaseFragment2) {
        this.firstReleaseFragment = firstReleaseFragment2;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        // Direction -1 asks about scrolling up, so false means the list is already at its top.
        return !android.support.v4.view.ViewCompat.canScrollVertically(this.firstReleaseFragment.recyclerView, -1);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        this.firstReleaseFragment.refreshing = true;
        this.firstReleaseFragment.requestData(1, true);
    }

    @Override
    public final void onStatusChange(int i) {
    }

    @Override
    public final void onRefreshFinished() {
        this.firstReleaseFragment.refreshing = false;
    }
}
