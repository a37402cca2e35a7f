/*
 * Shows both the text and the topic post buttons as soon as the watched animation starts, so they
 * are visible for its whole run rather than only after it ends.
 */
package cn.brivovia.modules.forum.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HeaderAnimListener extends AnimatorListenerAdapter {
    final ForumHomeFragment homeFragment;

    HeaderAnimListener(ForumHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        this.homeFragment.textPostButton.show();
        this.homeFragment.topicPostButton.show();
    }
}
