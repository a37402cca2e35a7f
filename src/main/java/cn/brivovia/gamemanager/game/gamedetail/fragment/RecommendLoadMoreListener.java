/*
 * Retries a failed recommendation load-more by calling requestRecommend again;
 * RecommendRequestCallback then handles the result according to the current columnPage.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class RecommendLoadMoreListener implements OnRetryListener {
    final RecommendGameFragment fragment;

    RecommendLoadMoreListener(RecommendGameFragment recommendGameFragment) {
        this.fragment = recommendGameFragment;
    }

    @Override
    public final void onRetry() {
        fragment.requestRecommend();
    }
}
