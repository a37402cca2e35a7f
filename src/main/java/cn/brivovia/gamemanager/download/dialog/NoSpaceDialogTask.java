/*
 * Builds and shows a two-button low-space dialog on the given activity, with a message that
 * includes the two sizes, and records that it was shown. The shared latch is released by the click
 * listener when a button is tapped, or by the dismiss listener when the dialog is closed some
 * other way, so any code awaiting the latch waits for the user's decision.
 */
package cn.brivovia.gamemanager.download.dialog;

import android.app.Activity;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog;
import cn.brivovia.library.uilib.adapter.dialog.base.FeedbackDialog;
import cn.brivovia.library.util.DensityUtil;

import java.util.concurrent.CountDownLatch;

import elritia.wk.R;

final class NoSpaceDialogTask
        implements Runnable {

    @Override
    public final void run() {
        // sizes[0] is formatted into the first slot of the fixed message and sizes[1] into the
        // second, both through DensityUtil.decimalFormat.
        String s = (new StringBuilder()).append("\u4F60\u7684\u624B\u673A\u7A7A\u95F4\u4E0D\u8DB3\uFF0C(\u5269\u4F59\uFF1A")
                .append(DensityUtil.decimalFormat.format(sizes[0])).append("M\uFF0C\u6E38\u620F\u5927\u5C0F\uFF1A")
                .append(DensityUtil.decimalFormat.format(sizes[1])).append("M),\u8BF7\u6E05\u7406\u5783\u573E\u540E\u4E0B\u8F7D").toString();
        // stays true until one of the buttons handled the latch itself
        boolean handled[] = {
            true
        };
        FeedbackDialog.FeedbackDialogBuilder feedbackBuilder = new FeedbackDialog.FeedbackDialogBuilder(activity);
        feedbackBuilder.setTitle(activity.getString(R.string.tips_status)).setMessage(s).showLeftButton(true).setLeftButtonText("\u5173\u95ED").showRightButton(true).setRightButtonText("\u7ACB\u5373\u6E05\u7406");
        BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder<>(activity);
        dialogBuilder.contentView = feedbackBuilder.build();
        // Cancelling or tapping outside gives no button click, so the flag stays true and only the
        // dismiss listener releases the latch.
        dialogBuilder.cancelable = true;
        dialogBuilder.canceledOnTouchOutside = true;
        dialogBuilder.fullScreen = false;
        // Both listeners get the same array, which is how they agree on which of them counts down
        // the latch.
        dialogBuilder.clickListener = new NoSpaceDialogClickListener(this, handled);
        dialogBuilder.dismissListener = new NoSpaceDialogDismissListener(this, handled);
        dialogBuilder.gravity = BaseDialog.DialogGravity.CENTER;
        dialogBuilder.create().show();
        StatManager.getInstance().recordWithSub("block_show", "ljql_dlg", "wfxz");
        StatManager.getInstance().recordWithThree("dialog_nocapacityshow", "all_all", "", "");
    }

    final DownloadChecker parent;
    /**
     * Two-element array; only indexes 0 and 1 are read.
     */
    final float sizes[];
    /**
     * Counted down by the listeners only; the task itself never counts it down.
     */
    final CountDownLatch latch;
    final Activity activity;

    NoSpaceDialogTask(DownloadChecker checker, float af[], Activity activity1, CountDownLatch latch1) {
        parent = checker;
        sizes = af;
        activity = activity1;
        latch = latch1;
    }
}
