/*
 * Animator callback that passes each animated Float to two ViewCompat calls on the button's tips
 * text, keeping both in step with a single value.
 */
package cn.brivovia.library.uilib.adapter;

import android.support.v4.view.ViewCompat;

import com.nineoldandroids.animation.ValueAnimator;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ActionDownloadManagerButton button;

    ScaleUpdateListener(ActionDownloadManagerButton downloadManagerButton) {
        button = downloadManagerButton;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Read once per frame, so both calls get the identical value.
        float floatValue = ((Float) animator.getAnimatedValue()).floatValue();
        ViewCompat.e(button.tipsText, floatValue);
        ViewCompat.f(button.tipsText, floatValue);
    }
}
