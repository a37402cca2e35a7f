/*
 * Shows the VideoView's controller when an index-0 animation starts and hides it when an animation
 * with a positive index ends. The current play state is reapplied after each change. A null
 * controller makes both callbacks do nothing.
 */
package cn.brivovia.gamemanager.video;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class VideoViewVisibilityListener implements Animator.AnimatorListener {

    final VideoView view;
    final int index;

    VideoViewVisibilityListener(VideoView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Showing at the start keeps the controller visible while it animates in, and hiding waits
        // for the end so it is not removed mid-animation.
        if (view.controller != null && index == 0) {
            view.controller.setVisibility(View.VISIBLE);
            view.setStateView(view.playState.state);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (view.controller != null && index > 0) {
            view.controller.setVisibility(View.GONE);
            view.setStateView(view.playState.state);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
