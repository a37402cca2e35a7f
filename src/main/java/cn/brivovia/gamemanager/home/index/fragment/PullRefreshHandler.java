package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull to refresh reloads the list from page 1 with the current filters.
 */
final class PullRefreshHandler implements PtrHandler {
    final CategoryRankFragment fragment;

    PullRefreshHandler(CategoryRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        this.fragment.reloadData();
        frame.refreshComplete();
    }
}
