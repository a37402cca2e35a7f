/*
 * Tapping anywhere on the toast view calls onConfirm on the current message's callback with a
 * fixed stat page. Nothing happens when the shown message has no callback.
 */
package cn.brivovia.gamemanager.game.tryplay.view;

import android.view.View;

final class ToastClickListener implements View.OnClickListener {
    final TryPlayToastView toastView;
    ToastClickListener(TryPlayToastView toastView) {
        this.toastView = toastView;
    }

    @Override
    public final void onClick(View v) {
        if (toastView.listener != null) {
            toastView.listener.onConfirm("sw_xztx");
        }
    }
}
