package cn.brivovia.library.uikit.generic;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small attention animations on a view.
 */
public final class ViewAnimationUtil {

    private ViewAnimationUtil() {
    }

    /** Pulses the view (grows by a fifth and back, twice); the listener, if any, hears its end. */
    public static void animate(View view, Animator.AnimatorListener listener) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.2f, 1f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.2f, 1f, 1.2f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(800);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
