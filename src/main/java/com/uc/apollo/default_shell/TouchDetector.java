/*
 * GestureDetector that also hides the owner's overlay on a timer. On each finger-up while the
 * overlay shows, it restarts a 600 ms delay that posts HideControlRunnable on the main looper. The
 * overlay therefore disappears 600 ms after the last touch ends, and gesture handling then
 * continues as usual.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class TouchDetector extends GestureDetector {

    private Handler handler;
    private Runnable hideRunnable = null;
    final GestureController owner;

    TouchDetector(GestureController owner, Context context, OnGestureListener listener) {
        super(context, listener);
        this.owner = owner;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // The handler and runnable are made on the first touch and then reused, so removeCallbacks
        // cancels the earlier post.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            hideRunnable = new HideControlRunnable(this);
        }
        // getAction() is compared whole; ACTION_UP carries no pointer index, so this matches only
        // the last finger lifting.
        if (MotionEvent.ACTION_UP == ev.getAction() && owner.overlay.isShowing()) {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 600);
        }

        return super.onTouchEvent(ev);
    }
}
