/*
 * Animation listener that, unlike HideEndListener, holds only the dialog. At animation end it
 * replaces the dialog's dismissTask and queues it on the dialog's handler, so the work runs after
 * the callback returns; start and repeat are ignored.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.animation.Animation;

/**
 * Posts a new DismissRunnable when the animation ends, with no dismiss listener.
 */
final class ShowEndListener implements Animation.AnimationListener {
    final FloatDialog dialog;

    ShowEndListener(FloatDialog floatDialog) {
        this.dialog = floatDialog;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.dialog.dismissTask = this.dialog.new DismissRunnable(null);
        this.dialog.handler.post(this.dialog.dismissTask);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
