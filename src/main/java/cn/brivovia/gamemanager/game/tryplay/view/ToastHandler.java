package cn.brivovia.gamemanager.game.tryplay.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hides the toast view when its timed message (what 0) comes due.
 */
final class ToastHandler extends Handler {
    final TryPlayToastView toastView;

    ToastHandler(TryPlayToastView toastView) {
        super(Looper.getMainLooper());
        this.toastView = toastView;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            toastView.hide(false);
        }
    }
}
