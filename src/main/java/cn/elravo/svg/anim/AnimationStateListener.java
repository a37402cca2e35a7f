package cn.elravo.svg.anim;

import android.animation.Animator;

/**
 * Stops a repeating animation once the drawable's condition says it is finished, and redraws at
 * the end.
 */
final class AnimationStateListener implements Animator.AnimatorListener {
    private final AnimatedSvgDrawable drawable;

    AnimationStateListener(AnimatedSvgDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        drawable.invalidateSelf();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        drawable.invalidateSelf();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (drawable.callback != null && drawable.callback.isFinished()) {
            animation.cancel();
        }
    }
}
