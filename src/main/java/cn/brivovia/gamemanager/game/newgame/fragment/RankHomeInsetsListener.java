package cn.brivovia.gamemanager.game.newgame.fragment;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

/**
 * Zeroes the insets object that was passed in and returns that same object.
 */
final class RankHomeInsetsListener implements OnApplyWindowInsetsListener {
    final NewGameRankHomeFragment rankHomeFragment;

    RankHomeInsetsListener(NewGameRankHomeFragment newGameRankHomeFragment) {
        this.rankHomeFragment = newGameRankHomeFragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        insets.replaceSystemWindowInsets(0, 0, 0, 0);
        return insets;
    }
}
