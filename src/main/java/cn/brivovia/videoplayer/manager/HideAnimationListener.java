/*
 * Completes the hiding of the controls. While the slide-out runs, the controller counts as
 * animating. When it ends, the title and control bar are set GONE and the bottom progress bar
 * resumes its refresh.
 */
package cn.brivovia.videoplayer.manager;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {

    final VideoControllerView controller;

    HideAnimationListener(VideoControllerView controllerview) {
        controller = controllerview;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        controller.animating = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (controller.titleVisible) {
            controller.titleView.clearAnimation();
        }
        // The animation is cleared before the visibility change, because setFillAfter(true) would
        // otherwise keep its end transformation applied to the view.
        controller.controlLayout.clearAnimation();

        if (controller.titleVisible) {
            controller.titleView.setVisibility(View.GONE);
        }
        controller.setControlLayoutVisibility(View.GONE);
        controller.startProgressUpdates();
        controller.animating = false;
    }
}
