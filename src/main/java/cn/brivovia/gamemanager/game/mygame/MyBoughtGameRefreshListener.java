/*
 * Drives pull-to-refresh on the bought-games list. A pull is allowed only when the list cannot
 * scroll further up. Starting a refresh sets isDataLoaded and calls the fragment's onPageHidden,
 * and finishing a refresh clears the flag.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

final class MyBoughtGameRefreshListener implements in.srain.cube.views.ptr.PtrHandler {
    final MyBoughtGameFragment fragment;

    MyBoughtGameRefreshListener(MyBoughtGameFragment myBoughtGameFragment) {
        this.fragment = myBoughtGameFragment;
    }

    @Override // in.srain.cube.views.ptr.PtrHandler
    public final void onStatusChange(int i) {
    }

    @Override // in.srain.cube.views.ptr.PtrHandler
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        // Direction -1 tests upward scrolling, so a refresh can start only when the list is at its
        // top.
        return !android.support.v4.view.ViewCompat.canScrollVertically(this.fragment.recyclerView, -1);
    }

    @Override // in.srain.cube.views.ptr.PtrHandler
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        this.fragment.isDataLoaded = true;
        this.fragment.onPageHidden();
    }

    @Override // in.srain.cube.views.ptr.PtrHandler
    public final void onRefreshFinished() {
        this.fragment.isDataLoaded = false;
    }
}
