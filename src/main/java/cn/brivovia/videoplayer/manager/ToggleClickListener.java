/*
 * Click handler for the bottom area that hides visible controls, or shows hidden ones with a 3000
 * ms auto-hide, and does nothing while a show or hide animation runs.
 */
package cn.brivovia.videoplayer.manager;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final VideoControllerView2 controller;

    ToggleClickListener(VideoControllerView2 videoControllerView2) {
        this.controller = videoControllerView2;
    }

    @Override
    public final void onClick(View view) {
        if (controller.isAnimating) {
            return;
        }
        if (controller.controlLayout.getVisibility() == View.VISIBLE) {
            controller.hide();
        } else {
            controller.show(3000);
        }
    }
}
