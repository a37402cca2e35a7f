/*
 * Retry handler for the detail list's load-more footer; each retry calls loadRecommend on the
 * detail view.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class LoadMoreListener implements OnRetryListener {
    final NativeGameDetail detail;

    LoadMoreListener(NativeGameDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onRetry() {
        detail.loadRecommend();
    }
}
