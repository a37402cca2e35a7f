/*
 * Finishes the lock button's hide animation. suppressAutoHide is raised while it runs. On end the
 * button's animation is cleared, the button is set GONE, the flag drops and progress updates
 * restart; a repeat does nothing.
 */
package cn.brivovia.videoplayer.manager;

import android.view.View;
import android.view.animation.Animation;

final class ViewHideAnimListener implements android.view.animation.Animation.AnimationListener {
    final FullScreenController controller;

    ViewHideAnimListener(FullScreenController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.controller.lockBtn.clearAnimation();
        this.controller.lockBtn.setVisibility(View.GONE);
        this.controller.suppressAutoHide = false;
        this.controller.startProgressUpdates();
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.controller.suppressAutoHide = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
