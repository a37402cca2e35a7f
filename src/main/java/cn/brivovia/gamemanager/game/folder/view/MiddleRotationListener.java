/*
 * Rotates circle2View clockwise by the animated angle. InnerRotationListener negates the same kind
 * of value, so the two rings turn in opposite directions.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

final class MiddleRotationListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanMasterDisplayView displayView;

    MiddleRotationListener(CleanMasterDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float angle = ((Float) animator.getAnimatedValue()).floatValue();
        ViewCompat.setRotation(this.displayView.circle2View, angle);
    }
}
