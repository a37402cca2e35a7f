/*
 * Toggles the controls on a tap over the bottom area. On release it hides them if the control
 * layout is visible, and otherwise shows them with a three-second auto-hide.
 */
package cn.brivovia.videoplayer.manager;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {

    final VideoControllerView controller;

    TouchListener(VideoControllerView controllerview) {
        controller = controllerview;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Only the up event toggles.
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            String tag = VideoControllerView.TAG;
        } else if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            String tag = VideoControllerView.TAG;
            // A tap during a show or hide animation is consumed without toggling, so it cannot
            // start a second transition.
            if (controller.animating) {
                return true;
            }

            if (controller.controlLayout.getVisibility() == View.VISIBLE) {
                controller.hideControls();
            } else {
                controller.showControls(3000);
            }
        }
        return true;
    }

}
