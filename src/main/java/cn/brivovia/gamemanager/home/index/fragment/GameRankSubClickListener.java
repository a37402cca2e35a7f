package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

/**
 * Any click calls the sub page's onPageHidden.
 */
final class GameRankSubClickListener implements View.OnClickListener {
    final GameRankDetailSubFragment fragment;

    GameRankSubClickListener(GameRankDetailSubFragment gameRankDetailSubFragment) {
        this.fragment = gameRankDetailSubFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.fragment.onPageHidden();
    }
}
