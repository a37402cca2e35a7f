package cn.brivovia.gamemanager.game.newgame.fragment;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

/**
 * Returns a copy of the insets that were passed in with the system window insets zeroed.
 */
final class RankHomeInsetsListener implements OnApplyWindowInsetsListener {
    final NewGameRankHomeFragment rankHomeFragment;

    RankHomeInsetsListener(NewGameRankHomeFragment newGameRankHomeFragment) {
        this.rankHomeFragment = newGameRankHomeFragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        insets = insets.replaceSystemWindowInsets(0, 0, 0, 0);
        return insets;
    }
}
