/*
 * Shrinks and fades all three rings together as the animated value rises from 0 to 1. circle1View
 * and circle3View spin counterclockwise and circle2View clockwise.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

final class RingTransformUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanMasterDisplayView displayView;

    RingTransformUpdateListener(CleanMasterDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float animValue = ((Float) animator.getAnimatedValue()).floatValue();
        // Scale and alpha share one number: 0 gives 0.7, 0.5 gives 0.35, 1 gives 0, so the rings
        // vanish at the end.
        float scale = 0.7f * (1.0F - animValue);
        // One full turn over the range; at 0.25 circle2View sits at 90 degrees and the other two
        // at -90.
        float rotation = 360.0F * animValue;
        ViewCompat.setScaleX(this.displayView.circle1View, scale);
        ViewCompat.setScaleY(this.displayView.circle1View, scale);
        ViewCompat.setAlpha(this.displayView.circle1View, scale);
        ViewCompat.setRotation(this.displayView.circle1View, -rotation);
        ViewCompat.setScaleX(this.displayView.circle2View, scale);
        ViewCompat.setScaleY(this.displayView.circle2View, scale);
        ViewCompat.setAlpha(this.displayView.circle2View, scale);
        ViewCompat.setRotation(this.displayView.circle2View, rotation);
        ViewCompat.setScaleX(this.displayView.circle3View, scale);
        ViewCompat.setScaleY(this.displayView.circle3View, scale);
        ViewCompat.setAlpha(this.displayView.circle3View, scale);
        ViewCompat.setRotation(this.displayView.circle3View, -rotation);
    }
}
