/*
 * Turns raw touch events on a floating window's content view into drags and clicks. A press
 * records its screen position, movement past the system touch slop turns the gesture into a drag
 * that shifts the attached GestureController by each step's delta, and a release either docks the
 * window after a drag or reports a click. The listener's window field is set by
 * GestureController.setOnTouchListener; while it is null, the callbacks still fire but nothing
 * moves or docks.
 */
package cn.brivovia.library.floatwindow;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch handling of a floating window: a drag moves it, a tap is a click.
 */
public final class FloatTouchHelper {

    private FloatTouchHelper() {
    }

    public interface OnTouchCallback {
        void onDown(View view, float x, float y);

        void onUp(View view, float x, float y);

        void onClick(View view);

        void onMove(View view, float x, float y);
    }

    public static class ViewOnTouchListenerImpl implements View.OnTouchListener {
        final int touchSlop;
        final OnTouchCallback callback;
        GestureController<?> window;
        float downX;
        float downY;
        float lastX;
        float lastY;
        boolean dragging;

        public ViewOnTouchListenerImpl(Context context, OnTouchCallback callback) {
            // Slop in pixels, scaled for the screen density; the finger must travel more than this
            // on either axis before the gesture counts as a drag.
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            this.callback = callback;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Raw screen coordinates keep positions steady while the view itself is being moved
            // with the window.
            float x = event.getRawX();
            float y = event.getRawY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = x;
                    downY = lastY = y;
                    dragging = false;
                    callback.onDown(view, x, y);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Once the slop is passed, the gesture stays a drag until the next down.
                    // Example: slop 24 and a down at x=100; a move to x=120 is still a tap, a move
                    // to x=125 starts the drag.
                    if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                        dragging = true;
                    }
                    if (dragging) {
                        if (window != null) {
                            // The delta is measured from the previous event, not from the down
                            // point, so the window follows step by step; the cast truncates each
                            // step toward zero.
                            window.moveBy((int) (x - lastX), (int) (y - lastY));
                        }
                        callback.onMove(view, x, y);
                    }
                    // These are updated before the drag starts too, so the first drag step moves
                    // the window only by the distance since the previous event, not by the whole
                    // slop.
                    lastX = x;
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_UP:
                    callback.onUp(view, x, y);
                    if (dragging) {
                        if (window != null) {
                            window.dock();
                        }
                    } else {
                        callback.onClick(view);
                    }
                    return true;
                // A cancel ends the gesture without docking and without a click.
                case MotionEvent.ACTION_CANCEL:
                    callback.onUp(view, x, y);
                    return true;
                default:
                    return false;
            }
        }
    }
}
