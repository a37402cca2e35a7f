/*
 * Lets the open-server list refresh only when it is scrolled to the top. A refresh saves the
 * fragment's state and then loads page one with the refresh flag set, and the fragment's
 * refreshing flag is cleared once the refresh finishes.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.support.v4.view.ViewCompat;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh of the open-server list: starts again at today's first page.
 */
final class OpenServicePtrHandler implements in.srain.cube.views.ptr.PtrHandler {
    final OpenServiceFragment fragment;

    OpenServicePtrHandler(OpenServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // With -1 the check looks upward, so a refresh starts only when the list cannot scroll up
        // any further.
        return !ViewCompat.canScrollVertically(fragment.recyclerView, -1);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        fragment.saveStateForRefresh();
        fragment.loadPage(1, true);
    }

    @Override
    public final void onStatusChange(int offset) {
    }

    @Override
    public final void onRefreshFinished() {
        fragment.refreshing = false;
    }
}
