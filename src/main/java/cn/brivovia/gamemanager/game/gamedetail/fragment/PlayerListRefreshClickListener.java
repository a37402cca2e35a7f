/*
 * Reloads the player image list from the fragment's current page, flagged as a refresh so an empty
 * or failed result can switch the page to the empty or error state.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.View;

final class PlayerListRefreshClickListener implements View.OnClickListener {
    final PlayerImageListFragment fragment;


    PlayerListRefreshClickListener(PlayerImageListFragment playerImageListFragment) {

        this.fragment = playerImageListFragment;
    }

    @Override
    public final void onClick(View view) {
        final PlayerImageListFragment fragment = this.fragment;
        fragment.loadPlayers(true, fragment.currentPage);
    }
}
