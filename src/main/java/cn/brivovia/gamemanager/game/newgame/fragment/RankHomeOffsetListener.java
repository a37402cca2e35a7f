/*
 * Tracks the rank home app bar's scroll offset. It keeps a static shown flag that is true only at
 * offset 0. When the bar reaches or leaves full collapse it toggles the second tab, and
 * appBarExpanded ensures each leave toggles only once.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.support.design.widget.AppBarLayout;

final class RankHomeOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final NewGameRankHomeFragment rankHomeFragment;

    RankHomeOffsetListener(NewGameRankHomeFragment newGameRankHomeFragment) {
        this.rankHomeFragment = newGameRankHomeFragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            NewGameRankHomeFragment.sShown = true;
        } else {
            NewGameRankHomeFragment.sShown = false;
        }
        // The offset runs from 0 when fully expanded down to minus the scroll range. With a range
        // of 300 and an offset of -300, this is 0, meaning fully collapsed.
        this.rankHomeFragment.selectedTab = appBarLayout.getTotalScrollRange() + i;
        if (this.rankHomeFragment.selectedTab == 0) {
            this.rankHomeFragment.appBarExpanded = false;
            if (i < 0) {
                this.rankHomeFragment.toggleSecondTab(true);
            }
        } else if (!this.rankHomeFragment.appBarExpanded && this.rankHomeFragment.selectedTab > 0) {
            this.rankHomeFragment.appBarExpanded = true;
            this.rankHomeFragment.toggleSecondTab(false);
        }
    }
}
