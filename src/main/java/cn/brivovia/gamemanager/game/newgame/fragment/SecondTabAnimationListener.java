/*
 * One listener serves one slide, with show set for the slide-in and cleared for the slide-out. On
 * a slide-in, the rank home fragment's second tab bar is made visible as the animation starts. On
 * a slide-out, the bar's animation is cleared and the bar set gone once the animation ends.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Slide of the second tab bar: the bar is shown as the slide-in starts and hidden once the
 * slide-out ends.
 */
final class SecondTabAnimationListener implements Animation.AnimationListener {
    final NewGameRankHomeFragment rankHomeFragment;
    final boolean show;

    SecondTabAnimationListener(NewGameRankHomeFragment rankHomeFragment, boolean show) {
        this.rankHomeFragment = rankHomeFragment;
        this.show = show;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (this.show) {
            this.rankHomeFragment.secondTabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (!this.show) {
            // The finished slide is taken off the bar before it is hidden, so no animation stays
            // attached to the view.
            this.rankHomeFragment.secondTabLayout.clearAnimation();
            this.rankHomeFragment.secondTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
