/*
 * Drives the float notification's content view from a value animator, moving it to the animated Y
 * value and fading it as the animation runs.
 */
package cn.brivovia.library.notify;

import android.animation.ValueAnimator;

public final class FloatNotifyAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

    final FloatNotifyView view;

    public FloatNotifyAnimUpdater(FloatNotifyView _owner) {
        view = _owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        // Opacity is 1 minus the fraction: at fraction 0.25 the view is at 0.75 opacity, and it is
        // fully transparent at the end.
        float alpha = 1 - valueAnimator.getAnimatedFraction();
        view.contentView.setY(value);
        view.contentView.setAlpha(alpha);
    }
}
