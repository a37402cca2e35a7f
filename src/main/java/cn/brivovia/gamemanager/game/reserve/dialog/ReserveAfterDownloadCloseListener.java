/*
 * Handles the dialog's close control the same way as the left button. It records the click stat,
 * reports a false "result" to the result listener, then closes through handleBackPress.
 */
package cn.brivovia.gamemanager.game.reserve.dialog;

import android.view.View;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.tracking.StatManager;

final class ReserveAfterDownloadCloseListener implements View.OnClickListener {
    final ReserveAfterDownloadDialog dialog;

    ReserveAfterDownloadCloseListener(ReserveAfterDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        StatManager.getInstance().recordWithSub("btn_click", "", String.valueOf(this.dialog.gameId));
        // The result is reported before handleBackPress runs.
        this.dialog.getResultListener().onResult(new BundleBuilder().putBoolean("result", false).bundle);
        this.dialog.handleBackPress();
    }
}
