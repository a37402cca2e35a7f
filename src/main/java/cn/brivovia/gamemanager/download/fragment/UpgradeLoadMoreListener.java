/*
 * Retry handler for the upgrade list's load-more view. Each retry tap calls the fragment's
 * onPageHidden.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

/**
 * 加载更多监听器
 */
final class UpgradeLoadMoreListener implements OnRetryListener {
    final MyGamesUpgradeFragment fragment;

    UpgradeLoadMoreListener(MyGamesUpgradeFragment myGamesUpgradeFragment) {
        this.fragment = myGamesUpgradeFragment;
    }

    @Override
    public final void onRetry() {
        this.fragment.onPageHidden();
    }
}
