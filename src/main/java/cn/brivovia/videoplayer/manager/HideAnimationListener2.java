/*
 * Completes the fade-out that setControlsVisibility starts when hiding. It marks the controller as
 * animating when the animation starts. When it ends, it clears the fill-after animations, makes
 * the title (if enabled) and the control layout GONE, and restarts the bottom progress bar loop.
 */
package cn.brivovia.videoplayer.manager;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener2 implements Animation.AnimationListener {
    final VideoControllerView2 controller;

    HideAnimationListener2(VideoControllerView2 videoControllerView2) {
        this.controller = videoControllerView2;
    }

    @Override
    public final void onAnimationStart(Animation anim) {
        controller.isAnimating = true;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        if (controller.titleEnabled) {
            controller.titleView.clearAnimation();
        }
        controller.controlLayout.clearAnimation();
        if (controller.titleEnabled) {
            controller.titleView.setVisibility(View.GONE);
        }
        controller.setControlLayoutVisibility(View.GONE);
        controller.startProgressUpdate();
        // Cleared last, so toggle taps stay ignored until the views are gone and the bottom bar
        // loop is queued.
        controller.isAnimating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {

    }
}
