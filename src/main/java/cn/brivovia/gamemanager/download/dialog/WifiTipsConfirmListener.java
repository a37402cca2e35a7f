/*
 * Treats a dismissal that was not caused by a button, such as the back key or an outside touch, as
 * agreement, and releases the checker.
 */
package cn.brivovia.gamemanager.download.dialog;

import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;

final class WifiTipsConfirmListener implements CustomDialog.OnDismissListener {
    final WifiTipsDialog dialog;
    final boolean[] confirmed;

    WifiTipsConfirmListener(WifiTipsDialog dialog, boolean[] needConfirm) {
        this.dialog = dialog;
        this.confirmed = needConfirm;
    }

    @Override
    public final void onDismiss() {
        // The flag is still true only when no button ran first. Button paths have already counted
        // the latch down and cleared the flag.
        if (confirmed[0]) {
            dialog.checker.userAgreed = true;
            dialog.latch.countDown();
        }
    }
}
