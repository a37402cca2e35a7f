/*
 * GestureDetector that also schedules hiding of the controller's gesture overlay. When a finger
 * lifts while the overlay is showing, it replaces any pending hide with one 600 ms later, then
 * passes the event to the standard detector.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class TouchGestureDetector extends GestureDetector {
    final GestureController controller;

    TouchGestureDetector(final GestureController controller, final Context context,
                         final OnGestureListener listener) {
        super(context, listener);
        this.controller = controller;
    }

    private Handler handler;
    private Runnable hideTask = null;

    @Override
    public final boolean onTouchEvent(final MotionEvent ev) {
        // The handler and hide task are created on the first event and reused after that, so
        // removeCallbacks cancels the same runnable.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            hideTask = new HideViewTask(this);
        }
        // 手指抬起后, 隐藏手势层
        if (MotionEvent.ACTION_UP == ev.getAction()) {
            // Nothing is scheduled if the overlay is already hidden.
            if (controller.getOverlayLayout().isShowing()) {
                handler.removeCallbacks(hideTask);
                handler.postDelayed(hideTask, 600);
            }
        }
        return super.onTouchEvent(ev);
    }
}
