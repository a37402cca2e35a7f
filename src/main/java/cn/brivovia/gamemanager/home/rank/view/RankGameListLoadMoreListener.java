/*
 * OnRetryListener that reruns RankGameListFragment.loadRankList each time retry fires, and keeps
 * no state of its own between calls.
 */
package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class RankGameListLoadMoreListener implements OnRetryListener {
    final RankGameListFragment fragment;

    RankGameListLoadMoreListener(RankGameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        fragment.loadRankList();
    }
}
