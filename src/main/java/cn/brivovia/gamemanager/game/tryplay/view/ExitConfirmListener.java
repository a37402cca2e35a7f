/*
 * Handles the exit panel's main button. It passes the panel's stat suffix to onConfirm when the
 * button was built as the strong variant, or to onCancel otherwise, and then asks the callback to
 * exit.
 */
package cn.brivovia.gamemanager.game.tryplay.view;

import android.view.View;

final class ExitConfirmListener implements View.OnClickListener {
    final TryPlayExitView exitView;
    final TryPlaySettingView.SettingCallback callback;
    final boolean confirm;
    ExitConfirmListener(TryPlayExitView exitView, TryPlaySettingView.SettingCallback callback, boolean isStrongBtn) {
        this.exitView = exitView;
        this.callback = callback;
        confirm = isStrongBtn;
    }

    @Override
    public final void onClick(View v) {
        if (callback != null) {
            // confirm comes from TryPlayExitView.setData and is true when the game type is
            // non-zero.
            if (confirm) {
                callback.onConfirm(exitView.getStatSuffix());
            } else {
                callback.onCancel(exitView.getStatSuffix());
            }
        }

        if (callback != null) {
            callback.onExit();
        }
    }
}
