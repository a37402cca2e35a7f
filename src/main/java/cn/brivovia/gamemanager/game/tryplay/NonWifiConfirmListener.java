/*
 * Dismiss listener for the non-WiFi warning dialog. When the dialog closes, it reads the
 * one-element flag it shares with the click listener. Only if that flag is true does it go on to
 * login-way selection with the bundle it saved.
 */
package cn.brivovia.gamemanager.game.tryplay;

import android.os.Bundle;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;

final class NonWifiConfirmListener implements CustomDialog.OnDismissListener {
    final TryPlayController controller;

    // dialog 事件触发器
    final Boolean[] confirmed;

    final Bundle bundle;

    NonWifiConfirmListener(TryPlayController controller, Boolean[] confirmed, Bundle bundle) {
        this.controller = controller;
        this.confirmed = confirmed;
        this.bundle = bundle;
    }

    @Override
    public void onDismiss() {
        // The flag starts false in handleMessage. Closing the dialog any way other than the
        // continue button therefore starts nothing.
        if (confirmed[0]) {
            controller.chooseLoginWayAndStart(bundle);
        }
    }
}
