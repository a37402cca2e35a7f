/*
 * Window insets listener for NewGameRankHomeFragment that returns the insets with their system
 * window part marked consumed. Views that receive the insets after this one then do not get that
 * part.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

final class RankHomeConsumeInsetsListener implements OnApplyWindowInsetsListener {
    final NewGameRankHomeFragment rankHomeFragment;

    RankHomeConsumeInsetsListener(NewGameRankHomeFragment newGameRankHomeFragment) {
        this.rankHomeFragment = newGameRankHomeFragment;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return insets.consumeSystemWindowInsets();
    }
}
