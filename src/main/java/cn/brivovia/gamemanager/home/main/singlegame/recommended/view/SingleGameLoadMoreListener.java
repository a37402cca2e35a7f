/*
 * Retry hook for the load-more footer: a retry calls the layout's loadData again, going through
 * its normal loading path.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class SingleGameLoadMoreListener implements OnRetryListener {
    final SingleGameRecommendedLayout owner;

    SingleGameLoadMoreListener(SingleGameRecommendedLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onRetry() {
        owner.loadData();
    }
}
