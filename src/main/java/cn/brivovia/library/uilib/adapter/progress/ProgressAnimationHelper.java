/*
 * Runs one float ValueAnimator at a time from a start to an end degree over 3000 ms with linear
 * interpolation, passing each frame to the caller's update listener. Starting a new animation
 * first cancels and detaches the previous one.
 */
package cn.brivovia.library.uilib.adapter.progress;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

public final class ProgressAnimationHelper {
    private int duration = 3000;
    private Interpolator interpolator = new LinearInterpolator();
    ValueAnimator animator;

    public void startAnimation(float startDegree, float endDegree, ValueAnimator.AnimatorUpdateListener updateListener) {
        // Stops the earlier animator so two listeners never write the same target at once.
        cancelAnimation();
        animator = ValueAnimator.ofFloat(startDegree, endDegree);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(updateListener);
        animator.start();
    }

    public void cancelAnimation() {
        if (null != animator) {
            // cancel runs before the listeners are removed, so any lifecycle listener still hears
            // the cancellation; stripping them afterwards keeps the old animator from calling back
            // into its owner.
            animator.cancel();
            ValueAnimator current = animator;
            // drop all update listeners before ending
            if (current != null) {
                current.removeAllUpdateListeners();
            }
            animator.removeAllListeners();
            // Cleared so a second cancelAnimation call does nothing.
            animator = null;
        }
    }

}
