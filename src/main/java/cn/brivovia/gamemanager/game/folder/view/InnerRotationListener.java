/*
 * Turns circle3View against the animated angle by negating it, so an animation up to 360 spins the
 * ring one full counterclockwise turn.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

final class InnerRotationListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanMasterDisplayView displayView;

    InnerRotationListener(CleanMasterDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float angle = ((Float) animator.getAnimatedValue()).floatValue();
        ViewCompat.setRotation(this.displayView.circle3View, -angle);
    }
}
