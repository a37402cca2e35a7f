/*
 * Lets a tap dismiss the visible controls. A touch-down while they are showing hides them, sets
 * touchDown on the controller and consumes the event.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.MotionEvent;
import android.view.View;

final class SimpleNGMediaControllerTouchListener implements View.OnTouchListener {
    final SimpleNGMediaController controller;

    SimpleNGMediaControllerTouchListener(SimpleNGMediaController simpleNGMediaController) {
        this.controller = simpleNGMediaController;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches while the controls are hidden pass through.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.controller.controlsShowing) {
            this.controller.hideControls(false, false);
            this.controller.touchDown = true;
            return true;
        }
        // Returning false leaves the event to the view's other handlers.
        return false;
    }
}
