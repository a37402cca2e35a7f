/*
 * Lets the load-more footer's retry action request list data again by calling the recycler view's
 * loadData.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class LoadMoreListener implements OnRetryListener {
    final SingleGameLatestRecyclerView recyclerView;

    LoadMoreListener(SingleGameLatestRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onRetry() {
        recyclerView.loadData();
    }
}
