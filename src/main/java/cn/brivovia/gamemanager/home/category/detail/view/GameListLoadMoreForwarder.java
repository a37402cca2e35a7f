/*
 * Passes a retry tap from the list's load-more footer to the recycler view's current load-more
 * listener. That field is read on each tap, so a listener set later is used, and when none is set
 * nothing happens.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class GameListLoadMoreForwarder implements OnRetryListener {
    final CategoryDetailGameRecyclerView recyclerView;

    GameListLoadMoreForwarder(CategoryDetailGameRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onRetry() {
        if (recyclerView.onLoadMoreListener != null) {
            recyclerView.onLoadMoreListener.onRetry();
        }
    }
}
