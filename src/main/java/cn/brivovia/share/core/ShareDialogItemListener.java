/*
 * Waits until the share result dialog is ready, then installs a ShareDialogButtonListener bound to
 * the ready view. It calls setupButtons only after that assignment and passes its code and game id
 * on through itself.
 */
package cn.brivovia.share.core;

import android.view.View;

import cn.brivovia.library.uilib.adapter.dialog.base.Dialog;
import cn.brivovia.library.uilib.adapter.dialog.base.DialogReadyListener;

final class ShareDialogItemListener implements DialogReadyListener {
    final ShareDialogCallback owner;
    final int shareType;
    final int gameId;

    ShareDialogItemListener(ShareDialogCallback owner, int shareType, int gameId) {
        this.owner = owner;
        this.shareType = shareType;
        this.gameId = gameId;
    }

    @Override
    public void onDialogReady(Dialog dialog, View view) {
        dialog.clickListener = new ShareDialogButtonListener(this, view);
        dialog.setupButtons();
    }
}
