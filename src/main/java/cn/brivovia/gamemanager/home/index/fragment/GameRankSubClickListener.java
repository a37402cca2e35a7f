package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

/**
 * The error state's retry click: the sub page loads its first page again.
 */
final class GameRankSubClickListener implements View.OnClickListener {
    final GameRankDetailSubFragment fragment;

    GameRankSubClickListener(GameRankDetailSubFragment gameRankDetailSubFragment) {
        this.fragment = gameRankDetailSubFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.fragment.reloadData();
    }
}
