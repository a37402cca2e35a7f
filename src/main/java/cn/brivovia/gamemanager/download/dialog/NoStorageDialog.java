/*
 * Shows a one-button "storage not available" dialog for the download checker. The checker's thread
 * waits on the shared latch, and the dismiss listener releases it.
 */
package cn.brivovia.gamemanager.download.dialog;

import android.app.Activity;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.base.FeedbackDialog;

import java.util.concurrent.CountDownLatch;

import elritia.wk.R;

final class NoStorageDialog implements Runnable {
    /**
     * The activity supplied by the checker, which has already ensured it is not null.
     */
    final Activity activity;
    final CountDownLatch latch;
    final DownloadChecker checker;

    NoStorageDialog(DownloadChecker checker, Activity activity, CountDownLatch latch) {
        this.checker = checker;
        this.activity = activity;
        this.latch = latch;
    }

    /**
     * Runs on the main thread; the checker is blocked on the latch until the dialog is
     * dismissed.
     */
    @Override
    public final void run() {
        FeedbackDialog.FeedbackDialogBuilder builder = new FeedbackDialog.FeedbackDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.title_tips_status))
                .setMessage(activity.getString(R.string.txt_download_info_storage_not_available_dialog))
                .setLeftButtonVisible(true).setLeftButtonText(
                activity.getString(R.string.know)).setRightButtonVisible(false);

        // Cancelable by the back key or an outside touch. Every way of closing the dialog still
        // passes through the dismiss listener.
        CustomDialog.DialogBuilder downloadAlert = new CustomDialog.DialogBuilder(activity);
        downloadAlert.content = builder.build();
        downloadAlert.cancelable = true;
        downloadAlert.canceledOnTouchOutside = true;
        downloadAlert.fullScreen = false;
        downloadAlert.clickListener = new StorageUnavailableListener(this);
        downloadAlert.gravity = CustomDialog.DialogGravity.CENTER;
        // The dismiss listener counts down the latch the checker is waiting on;
        // StorageUnavailableListener only receives clicks.
        downloadAlert.dismissListener = new NoStorageDialogListener(this);
        downloadAlert.build().show();
        // Recorded after show() is called.
        StatManager.getInstance().recordWithThree("dialog_nostorageshow", "all_all", "", "");
    }
}
