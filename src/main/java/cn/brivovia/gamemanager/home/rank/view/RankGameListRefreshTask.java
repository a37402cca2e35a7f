/*
 * Restores the rank list to the fragment's saved first visible position and then redraws every
 * row.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.support.v7.widget.LinearLayoutManager;

final class RankGameListRefreshTask implements Runnable {
    final RankGameListFragment fragment;

    RankGameListRefreshTask(RankGameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The cast holds because RankGameListRecyclerView installs a LinearLayoutManager when
        // built; offset 0 puts that row flush with the top edge.
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(fragment.firstVisiblePosition, 0);
        if (fragment.recyclerView.ensureAdapter() != null) {
            fragment.recyclerView.ensureAdapter().notifyDataSetChanged();
        }
    }
}
