/*
 * Animation update callback that copies each animated float onto one cover view's alpha, so an
 * animator running from 1 to 0 fades that view out frame by frame.
 */
package cn.brivovia.videoplayer;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

final class CoverAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoPagePlayer manager;
    final View coverView;

    CoverAlphaUpdateListener(VideoPagePlayer manager, View coverView) {
        this.manager = manager;
        this.coverView = coverView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        com.nineoldandroids.view.ViewHelper.setAlpha(this.coverView, ((Float) animator.getAnimatedValue()).floatValue());
    }
}
