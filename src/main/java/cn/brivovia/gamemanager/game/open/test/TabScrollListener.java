/*
 * Scroll listener that turns visible list positions into tab indexes through the fragment, then
 * selects the matching tab and records its statistics key.
 */
package cn.brivovia.gamemanager.game.open.test;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.library.stat.tracking.StatManager;

final class TabScrollListener extends RecyclerView.OnScrollListener {
    final OpenTestFragment fragment;
    final LinearLayoutManager layoutManager;

    TabScrollListener(OpenTestFragment openTestFragment, LinearLayoutManager linearLayoutManager) {
        this.fragment = openTestFragment;
        this.layoutManager = linearLayoutManager;
    }

    // Keeps the selected tab in step with the section scrolled into view.
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int tabIndex;
        // Scrolling down uses the first fully visible item, and scrolling up uses the last visible
        // item. A position of -1 means there is no such item, so nothing changes.
        if (dy > 0) {
            int findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (findFirstCompletelyVisibleItemPosition == -1) {
                return;
            }
            tabIndex = fragment.tabIndexAt(findFirstCompletelyVisibleItemPosition);
        } else {
            // Integer.MAX_VALUE marks that no tab was chosen, which is what a scroll with a dy of
            // 0 leaves.
            tabIndex = Integer.MAX_VALUE;
        }
        if (dy < 0) {
            int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (findLastVisibleItemPosition == -1) {
                return;
            }
            tabIndex = fragment.tabIndexAt(findLastVisibleItemPosition);
        }
        // A tab is selected only when it changes, so the same tab is not selected and recorded
        // again on every scroll frame. tabStatKeys is indexed by the same tab index.
        if (tabIndex != Integer.MAX_VALUE && tabIndex != fragment.tabLayout.getSelectedTabPosition()) {
            fragment.selectTab(tabIndex);
            StatManager.getInstance().recordArgs("tab_name", fragment.tabStatKeys[tabIndex]);
        }
    }
}
