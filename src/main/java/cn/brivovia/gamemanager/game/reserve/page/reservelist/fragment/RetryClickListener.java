/*
 * Handles the full-page retry button by reloading from page one through the fragment's
 * refreshData, so the whole list is replaced on success.
 */
package cn.brivovia.gamemanager.game.reserve.page.reservelist.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final ReserveGameListFragment fragment;
    RetryClickListener(ReserveGameListFragment reserveGameListFragment) {
        fragment = reserveGameListFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.refreshData();
    }
}
