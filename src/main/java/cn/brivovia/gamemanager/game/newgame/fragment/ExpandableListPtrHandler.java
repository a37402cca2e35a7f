/*
 * Pull-to-refresh handler for CommonExpandableGameListFragment that keeps refresh turned off.
 * checkCanDoRefresh always returns false, so a pull never starts a refresh, and the other
 * callbacks are left empty.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

final class ExpandableListPtrHandler implements in.srain.cube.views.ptr.PtrHandler {
    final CommonExpandableGameListFragment owner;

    ExpandableListPtrHandler(CommonExpandableGameListFragment commonExpandableGameListFragment) {
        this.owner = commonExpandableGameListFragment;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        // Because every pull returns false here, onRefreshBegin is never reached.
        return false;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
    }

    @Override
    public final void onStatusChange(int i) {
    }

    @Override
    public final void onRefreshFinished() {
    }
}
