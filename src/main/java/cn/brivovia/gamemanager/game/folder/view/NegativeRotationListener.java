/*
 * Sets circle1View's rotation to 270 plus the animated value. The angle is computed as -270 minus
 * the value and then negated.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

final class NegativeRotationListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanMasterDisplayView displayView;

    NegativeRotationListener(CleanMasterDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // A value of 30 gives angle -300, so the rotation becomes 300.
        float angle = -270.0F - ((Float) animator.getAnimatedValue()).floatValue();
        ViewCompat.setRotation(this.displayView.circle1View, -angle);
    }
}
