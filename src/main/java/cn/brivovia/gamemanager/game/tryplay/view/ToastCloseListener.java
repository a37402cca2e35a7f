/*
 * Handles the toast's close icon. It hides the toast, which can start the next queued message. It
 * then reports a cancel stat with the toast's page and game id when a listener is set.
 */
package cn.brivovia.gamemanager.game.tryplay.view;

import android.view.View;

import cn.brivovia.gamemanager.game.tryplay.TryPlayStat;

final class ToastCloseListener implements View.OnClickListener {
    final TryPlayToastView toastView;

    ToastCloseListener(TryPlayToastView toastView) {
        this.toastView = toastView;
    }

    @Override
    public final void onClick(View v) {
        toastView.hide(false);
        if (toastView.listener != null) {
            TryPlayStat.reportEvent(toastView.statPage, "btn_cancel", "sw_xztx", toastView.itemData.getGameIdStr(), "");
        }
    }
}
