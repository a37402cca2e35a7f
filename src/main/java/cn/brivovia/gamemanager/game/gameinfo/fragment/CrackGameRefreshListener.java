/*
 * Pull-to-refresh handler of a crack-game tab. Only checkCanDoRefresh and onRefreshBegin do
 * anything.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.view.View;
import android.widget.AbsListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh of a crack-game tab: allowed at the list's top; loads the first page anew.
 */
final class CrackGameRefreshListener implements in.srain.cube.views.ptr.PtrHandler {
    final CrackGameDetailFragment fragment;

    CrackGameRefreshListener(CrackGameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        AbsListView list = fragment.listView.listView;
        View first = list.getChildAt(0);
        // An empty list can always refresh. Otherwise the first item must be showing with its top
        // at or below the top padding, meaning the list is scrolled fully up.
        return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        // While page info is null, the load-more footer requests nothing until the new first
        // page's answer arrives.
        fragment.pageInfo = null;
        CrackGameDetailFragment.loadPage(fragment, 1, true);
    }

    @Override
    public final void onStatusChange(int offset) {
    }

    @Override
    public final void onRefreshFinished() {
    }
}
