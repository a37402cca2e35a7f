/*
 * Footer retry callback installed by RankGameListRecyclerView.setAdapter; it forwards to whatever
 * listener setOnLoadMoreListener last stored, and does nothing while none is set.
 */
package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class RecyclerViewLoadMoreListener implements OnRetryListener {
    final RankGameListRecyclerView recyclerView;

    RecyclerViewLoadMoreListener(RankGameListRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onRetry() {
        if (recyclerView.loadMoreListener != null) {
            recyclerView.loadMoreListener.onRetry();
        }
    }
}
