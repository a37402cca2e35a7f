/*
 * Swaps the drawable on the right of the skip text as a countdown animation runs. As the animated
 * value rises past 0.33 the countdown_2 image is set, and past 0.66 the countdown_1 image is set.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.animation.ValueAnimator;

import cn.brivovia.library.uilib.generic.base.DrawableHelper;

import elritia.wk.R;

final class CountdownAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final RemoteSplashFragment fragment;
    /**
     * Last stage drawn; it starts at 3 so nothing is swapped until the value reaches 0.33, and it
     * stops the same drawable being set again on every frame.
     */
    private int stage;

    CountdownAnimatorListener(RemoteSplashFragment fragment) {
        this.fragment = fragment;
        this.stage = 3;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float cur = (Float) valueAnimator.getAnimatedValue();
        // For example, a value of 0.5 skips this branch and, with stage still 3, sets stage 2 and
        // the countdown_2 image.
        if (cur >= 0.66f) {
            if (this.stage != 1) {
                this.stage = 1;
                fragment.skipText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        DrawableHelper.getDrawable(this.fragment.getContext(), R.raw.ng_splashscreen_countdown_1),
                        null);
            }
            return;
        }
        if (cur >= 0.33f
                && this.stage != 2) {
            this.stage = 2;
            fragment.skipText.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    DrawableHelper.getDrawable(this.fragment.getContext(), R.raw.ng_splashscreen_countdown_2),
                    null);
        }
    }
}
