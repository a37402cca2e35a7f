/*
 * Toggles the controls when a touch ends: visible controls are hidden, hidden ones are shown with
 * a 3000 ms auto-hide, and nothing happens while a show or hide animation is running.
 */
package cn.brivovia.videoplayer.manager;

import android.view.MotionEvent;
import android.view.View;

final class ControllerTouchListener implements View.OnTouchListener {
    final VideoControllerView2 controller;

    ControllerTouchListener(VideoControllerView2 videoControllerView2) {
        this.controller = videoControllerView2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (controller.isAnimating) {
                return true;
            }
            if (controller.controlLayout.getVisibility() == View.VISIBLE) {
                controller.hide();
            } else {
                controller.show(3000);
            }
        }
        // Every event is consumed, including DOWN and MOVE, so the touch goes no further.
        return true;
    }
}
