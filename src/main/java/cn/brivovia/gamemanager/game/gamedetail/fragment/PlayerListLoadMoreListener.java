/*
 * Retries a failed load-more in the player image list by reloading the fragment's current page as
 * a non-refresh request, so PlayerListRequestCallback treats errors and empty results as load-more
 * outcomes.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class PlayerListLoadMoreListener implements OnRetryListener {
    final PlayerImageListFragment fragment;

    PlayerListLoadMoreListener(PlayerImageListFragment playerImageListFragment) {

        this.fragment = playerImageListFragment;
    }

    @Override
    public final void onRetry() {
        final PlayerImageListFragment fragment = this.fragment;
        fragment.loadPlayers(false, fragment.currentPage);
    }
}
