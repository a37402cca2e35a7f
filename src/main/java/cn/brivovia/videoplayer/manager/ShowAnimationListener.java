/*
 * Tracks the fade-in of the control layout: the controller's isAnimating flag is set when it
 * starts and cleared when it ends, so toggle taps are ignored meanwhile.
 */
package cn.brivovia.videoplayer.manager;

import android.view.animation.Animation;

final class ShowAnimationListener implements Animation.AnimationListener {
    final VideoControllerView2 controller;

    ShowAnimationListener(VideoControllerView2 videoControllerView2) {
        this.controller = videoControllerView2;
    }

    @Override
    public final void onAnimationStart(Animation anim) {
        controller.isAnimating = true;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        controller.isAnimating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {

    }
}
