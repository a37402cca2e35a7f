/*
 * Handles the two buttons of the reserve-after-download dialog. Each click records the same stat
 * event with the game id and passes the result listener a Bundle whose "result" boolean is false
 * for the left button and true for the right. It then closes the dialog through handleBackPress.
 */
package cn.brivovia.gamemanager.game.reserve.dialog;

import android.view.View;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.stat.tracking.StatManager;
import elritia.wk.R;

final class ReserveAfterDownloadButtonListener implements View.OnClickListener {
    final ReserveAfterDownloadDialog dialog;

    ReserveAfterDownloadButtonListener(ReserveAfterDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                StatManager.getInstance().recordWithSub("btn_click", "", String.valueOf(this.dialog.gameId));
                this.dialog.getResultListener().onResult(new BundleBuilder().putBoolean("result", false).bundle);
                this.dialog.handleBackPress();
                return;
            case R.id.btn_right:
                StatManager.getInstance().recordWithSub("btn_click", "", String.valueOf(this.dialog.gameId));
                this.dialog.getResultListener().onResult(new BundleBuilder().putBoolean("result", true).bundle);
                this.dialog.handleBackPress();
                return;
            // Clicks from any other view id are ignored: no stat is recorded, no result is sent
            // and the dialog stays open.
            default:
        }
    }
}
