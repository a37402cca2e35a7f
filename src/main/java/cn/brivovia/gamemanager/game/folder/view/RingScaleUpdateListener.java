/*
 * Animates circle1View from one value, which sets scale, alpha and a rotation of -269 times the
 * value.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

final class RingScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanMasterDisplayView displayView;

    RingScaleUpdateListener(CleanMasterDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        ViewCompat.setScaleX(this.displayView.circle1View, value);
        ViewCompat.setScaleY(this.displayView.circle1View, value);
        ViewCompat.setAlpha(this.displayView.circle1View, value);
        // A value of 0.5 gives half size, half alpha and -134.5 degrees; at 1 the ring sits at
        // -269.
        ViewCompat.setRotation(this.displayView.circle1View, -269.0F * value);
    }
}
