/*
 * Shows a Lottie animation view while its animation plays, then hides it and removes it from its
 * parent when the animation ends, so it is not left in the view tree.
 */
package cn.brivovia.modules.forum.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.lottie.adapter.RTLottieAnimationView;

final class VoteAnimationListener extends AnimatorListenerAdapter {
    final VoteAnimationContainerForThreadViewHolder holder;
    final RTLottieAnimationView view;

    VoteAnimationListener(VoteAnimationContainerForThreadViewHolder holder, RTLottieAnimationView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.view.setVisibility(View.VISIBLE);
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.GONE);
        // The parent check skips removal when the view has already been detached.
        if (this.view.getParent() instanceof ViewGroup) {
            ((ViewGroup)this.view.getParent()).removeView(this.view);
        }
    }
}
