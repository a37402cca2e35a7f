/*
 * Releases the waiting download checker when the no-storage dialog is dismissed; a second
 * dismissal has no effect on a latch already at zero.
 */
package cn.brivovia.gamemanager.download.dialog;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;

final class NoStorageDialogListener implements CustomDialog.OnDismissListener {
    final NoStorageDialog owner;

    NoStorageDialogListener(NoStorageDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.latch.countDown();
    }
}
