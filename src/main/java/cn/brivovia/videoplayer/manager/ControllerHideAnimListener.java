/*
 * Finishes a hide animation of the full-screen controls. While the animation runs it holds the
 * controller's suppressAutoHide flag up. When it ends, it clears the animations and sets the
 * title, control bar and lock button to GONE. It then cancels the pending hide message, drops the
 * flag and restarts progress updates.
 */
package cn.brivovia.videoplayer.manager;

import android.view.View;
import android.view.animation.Animation;

final class ControllerHideAnimListener implements android.view.animation.Animation.AnimationListener {
    final FullScreenController controller;

    ControllerHideAnimListener(FullScreenController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.controller.titlePart.clearAnimation();
        this.controller.controlLayout.clearAnimation();
        this.controller.titlePart.setVisibility(View.GONE);
        this.controller.hideControlBar(View.GONE);
        this.controller.lockBtn.clearAnimation();
        this.controller.lockBtn.setVisibility(View.GONE);
        this.controller.cancelHideMessage();
        // Dropped only after the views are gone and the hide message is cancelled.
        this.controller.suppressAutoHide = false;
        this.controller.startProgressUpdates();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.controller.suppressAutoHide = true;
    }
}
