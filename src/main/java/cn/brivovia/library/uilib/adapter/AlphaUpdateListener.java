/*
 * Animator callback that moves the button's arrow view up or down, using each frame's animated
 * value, a Float, as its Y translation in pixels.
 */
package cn.brivovia.library.uilib.adapter;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ActionDownloadManagerButton button;

    AlphaUpdateListener(ActionDownloadManagerButton downloadManagerButton) {
        button = downloadManagerButton;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast assumes the animator produces Float values; any other value type throws
        // ClassCastException here.
        ViewCompat.setTranslationY(button.arrowView, ((Float) animator.getAnimatedValue()).floatValue());
    }
}
