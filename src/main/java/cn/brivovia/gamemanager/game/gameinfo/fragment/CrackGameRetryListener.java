package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.view.View;

/**
 * Retry of a crack-game tab's error state: loads the first page again.
 */
final class CrackGameRetryListener implements View.OnClickListener {
    final CrackGameDetailFragment fragment;

    CrackGameRetryListener(CrackGameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.reloadFirstPage();
    }
}
