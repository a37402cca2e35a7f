/*
 * Animator callback that scales the view's dot radius by each animated Float and then redraws the
 * view.
 */
package cn.brivovia.library.uilib.adapter;

import com.nineoldandroids.animation.ValueAnimator;

final class MoreViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ActionMoreView view;

    MoreViewUpdateListener(ActionMoreView actionMoreView) {
        view = actionMoreView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float floatValue = ((Float) animator.getAnimatedValue()).floatValue();
        // The int cast truncates, so with a shared radius of 10, a value of 1.15 gives 11.
        view.dotRadius = (int) (floatValue * ((float) ActionMoreView.sharedDotRadius));
        view.invalidate();
    }
}
