/*
 * Routes the rank list's load-more retry back to SingleGameRankLayout.loadData, which requests the
 * current page again because page only advances after a result arrives.
 */
package cn.brivovia.gamemanager.home.main.singlegame.rank.view;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

/**
 * 加载更多监听器
 */
final class RankLoadMoreListener implements OnRetryListener {
    private final SingleGameRankLayout layout;

    RankLoadMoreListener(SingleGameRankLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onRetry() {
        layout.loadData();
    }
}
