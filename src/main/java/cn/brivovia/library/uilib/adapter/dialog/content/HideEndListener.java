/*
 * Animation listener for a FloatDialog whose only active callback is the end callback; the start
 * and repeat callbacks do nothing.
 */
package cn.brivovia.library.uilib.adapter.dialog.content;

import android.view.animation.Animation;

/**
 * Keeps the dismiss listener until the hide animation ends, then hands it to a DismissRunnable.
 */
final class HideEndListener implements Animation.AnimationListener {
    final FloatDialog.OnDismissListener anchor;
    final FloatDialog dialog;

    HideEndListener(FloatDialog floatDialog, FloatDialog.OnDismissListener onDismissListener) {
        this.dialog = floatDialog;
        this.anchor = onDismissListener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The new task replaces the dialog's dismissTask field. Posting it, rather than running it
        // here, moves the dismiss work out of the animation callback to a later pass of the
        // handler's queue.
        this.dialog.dismissTask = this.dialog.new DismissRunnable(this.anchor);
        this.dialog.handler.post(this.dialog.dismissTask);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
