/*
 * Builds pop-window animators from an AnimStyle, each lasting 240 ms. The two slide-in styles move
 * the view on translationY while fading it in. Every other non-null style produces a fade-out. A
 * null style yields no animator, and callers treat that as no animation.
 */
package cn.brivovia.gamemanager.business.common.popwindow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import cn.brivovia.gamemanager.business.common.popwindow.view.PopView;

/**
 * Animation Helper
 *
 */
public class PopAnimatorHelper {

    /**
     * create the animator for pop-window
     *
     * @param style  animation style
     * @param target the target view
     * @return the created animator
     */
    public static Animator createAnimator(AnimStyle style, PopView target) {
        // BasePopWindow checks for this null and then skips animating or dismisses directly.
        if (style == null) {
            return null;
        }
        switch (style) {
            case TOP_ALPHA_IN:
                return createTopAlphaAnimator(target);
            case BOTTOM_ALPHA_IN:
                return createBottomAlphaAnimator(target);
            // ALPHA_OUT and any other value fall through to the fade-out.
            default:
                return createAlphaOutAnimator(target);
        }
    }

    /**
     * create animator(bottom->root,alphaIn)
     *
     * @param target the target view
     * @return the created animator
     */
    private static Animator createBottomAlphaAnimator(PopView target) {
        View view = target.getView();
        // The view starts twice the PopView height below its final spot: a height of 100 starts at
        // translationY 200 and ends at 0. A height of 0 leaves only the fade.
        ObjectAnimator frameAnim = ObjectAnimator.ofFloat(view, "translationY", target.getHeight() * 2, 0);
        frameAnim.setDuration(240);

        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1.0f);
        alphaIn.setDuration(240);

        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators run at once with equal durations, so the whole set lasts 240 ms.
        animatorSet.playTogether(alphaIn, frameAnim);
        return animatorSet;
    }

    /**
     * create animator(top->root alphaIn)
     */
    private static Animator createTopAlphaAnimator(PopView target) {
        View view = target.getView();
        // Negated height, so the view slides down from above: a height of 100 starts at -200.
        ObjectAnimator frameAnim = ObjectAnimator.ofFloat(view, "translationY", -target.getHeight() * 2, 0);
        frameAnim.setDuration(240);

        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1.0f);
        alphaIn.setDuration(240);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaIn, frameAnim);
        return animatorSet;
    }

    /**
     * pop-window exit animator.
     */
    private static Animator createAlphaOutAnimator(PopView target) {
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(target.getView(), "alpha", 1.0f, 0f);
        alphaOut.setDuration(240);
        return alphaOut;
    }

    public enum AnimStyle {
        BOTTOM_ALPHA_IN, TOP_ALPHA_IN, ALPHA_OUT
    }
}
