/*
 * A retry calls the fragment's onPageHidden, which requests the list again with the current page
 * index.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class LoadMoreListener implements OnRetryListener {
    final GameListFragment fragment;

    LoadMoreListener(GameListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        fragment.onPageHidden();
    }
}
