/*
 * Retry hook for the load-more footer that loads the next page. It is skipped while
 * pendingRefresh, set by the refresh handler, is true.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class LoadMoreListener implements OnRetryListener {
    final HomeIndexFragment fragment;

    LoadMoreListener(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        if (!this.fragment.pendingRefresh) {
            HomeIndexFragment.loadNextPage(this.fragment);
        }
    }
}
