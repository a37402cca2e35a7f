package cn.brivovia.library.uilib.adapter.progress;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.d.a.ad;

public final class ProgressAnimationHelper {
    private int duration = 3000;
    private Interpolator interpolator = new LinearInterpolator();
    ad animator;

    /**
     * Only one animation is held; any previous one is cancelled first. It runs 3000 ms with a
     * linear interpolator.
     */
    public void startAnimation(float startDegree, float endDegree, ad.b updateListener) {
        cancelAnimation();
        animator = ad.b(startDegree, endDegree);
        animator.c(duration);
        animator.a(interpolator);
        animator.a(updateListener);
        animator.a();
    }

    /**
     * Does nothing when no animation is held. Afterwards the field is null, so repeated calls are
     * no-ops.
     */
    public void cancelAnimation() {
        if (null != animator) {
            animator.b();
            ad current = animator;
            // drop all update listeners before ending
            if (current.k != null) {
                current.k.clear();
                current.k = null;
            }
            animator.e();
            animator = null;
        }
    }

}
