/*
 * Appends a page of newly loaded items to the fragment's adapter, then shows the no-more footer or
 * a pending footer depending on whether the panel loader reports more pages.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import java.util.ArrayList;

final class ListUpdateRunnable implements Runnable {
    final HomeIndexNextPageCallback owner;
    final ArrayList items;

    ListUpdateRunnable(HomeIndexNextPageCallback homeIndexFragment, ArrayList articleItems) {
        owner = homeIndexFragment;
        items = articleItems;
    }

    @Override
    public final void run() {
        owner.fragment.adapter.addAllData(items);
        if (!owner.fragment.panelDataManager.hasMore()) {
            owner.fragment.loadMoreView.showNoMore();
        } else {
            owner.fragment.loadMoreView.showPending();
        }
    }
}
