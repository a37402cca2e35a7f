/*
 * Transforms all three rings as one from the animated value. They shrink from full size to 0.7 and
 * turn 329 degrees, circle2View clockwise and the other two counterclockwise.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

final class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanMasterDisplayView displayView;

    ZoomUpdateListener(CleanMasterDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float fraction = ((Float) animator.getAnimatedValue()).floatValue();
        float degrees = 329.0F * fraction;
        // Scale and alpha run from 1 at value 0 down to 0.7 at value 1. For example, 0.5 gives
        // 0.85 with 164.5 degrees. The end scale of 0.7 equals RingTransformUpdateListener's scale
        // at value 0.
        float scale = 0.3f * (1.0F - fraction) + 0.7f;
        ViewCompat.setScaleX(this.displayView.circle1View, scale);
        ViewCompat.setScaleY(this.displayView.circle1View, scale);
        ViewCompat.setAlpha(this.displayView.circle1View, scale);
        ViewCompat.setRotation(this.displayView.circle1View, -degrees);
        ViewCompat.setScaleX(this.displayView.circle2View, scale);
        ViewCompat.setScaleY(this.displayView.circle2View, scale);
        ViewCompat.setAlpha(this.displayView.circle2View, scale);
        ViewCompat.setRotation(this.displayView.circle2View, degrees);
        ViewCompat.setScaleX(this.displayView.circle3View, scale);
        ViewCompat.setScaleY(this.displayView.circle3View, scale);
        ViewCompat.setAlpha(this.displayView.circle3View, scale);
        ViewCompat.setRotation(this.displayView.circle3View, -degrees);
    }
}
