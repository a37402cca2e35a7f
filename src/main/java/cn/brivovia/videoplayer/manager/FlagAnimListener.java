/*
 * Ties the controller's suppressAutoHide flag to an animation's lifetime: it is raised when the
 * animation starts and lowered when it ends, and a repeat leaves it alone; no views are changed.
 */
package cn.brivovia.videoplayer.manager;

import android.view.animation.Animation;

final class FlagAnimListener implements android.view.animation.Animation.AnimationListener {
    final FullScreenController controller;

    FlagAnimListener(FullScreenController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.controller.suppressAutoHide = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.controller.suppressAutoHide = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
