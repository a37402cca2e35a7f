package cn.elravo.svg.anim;

import android.animation.ValueAnimator;

/**
 * Moves the drawable's progress with the animator through its interpolator, and redraws.
 */
final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final AnimatedSvgDrawable drawable;

    ProgressUpdateListener(AnimatedSvgDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.progress = drawable.interpolator.getInterpolation((Float) animation.getAnimatedValue());
        drawable.invalidateSelf();
    }
}
