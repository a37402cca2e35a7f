/*
 * Grows and fades in circle3View by applying each animated Float as both scale and alpha; a value
 * of 0.5 gives a half-size, half-transparent ring.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

final class InnerRingAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanMasterDisplayView displayView;

    InnerRingAlphaListener(CleanMasterDisplayView displayView) {
        this.displayView = displayView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float alpha = ((Float) animator.getAnimatedValue()).floatValue();
        ViewCompat.setScaleX(this.displayView.circle3View, alpha);
        ViewCompat.setScaleY(this.displayView.circle3View, alpha);
        ViewCompat.setAlpha(this.displayView.circle3View, alpha);
    }
}
