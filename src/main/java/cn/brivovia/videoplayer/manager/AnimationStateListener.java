/*
 * Marks the controller as animating while an animation runs, so TouchListener ignores taps until
 * it ends; setControlsVisibility attaches it to the slide-in of the control bar.
 */
package cn.brivovia.videoplayer.manager;

import android.view.animation.Animation;

final class AnimationStateListener implements Animation.AnimationListener {

    final VideoControllerView controller;

    AnimationStateListener(VideoControllerView controllerview) {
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
        controller.animating = false;
    }
}
