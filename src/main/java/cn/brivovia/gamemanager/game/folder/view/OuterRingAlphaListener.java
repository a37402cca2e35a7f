/*
 * Applies each animated Float to circle2View as scale and alpha together, as
 * InnerRingAlphaListener does for circle3View; a value of 1 shows the ring at full size and
 * opacity.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

final class OuterRingAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanMasterDisplayView displayView;

    OuterRingAlphaListener(CleanMasterDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float alpha = ((Float) animator.getAnimatedValue()).floatValue();
        ViewCompat.setScaleX(this.displayView.circle2View, alpha);
        ViewCompat.setScaleY(this.displayView.circle2View, alpha);
        ViewCompat.setAlpha(this.displayView.circle2View, alpha);
    }
}
