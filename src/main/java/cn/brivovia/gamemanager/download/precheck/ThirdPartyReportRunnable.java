/*
 * Builds and shows the report dialog for a third-party game, run through TaskExecutor after the
 * tip dialog is closed. It takes the checker, activity and data wrapper from the click listener
 * that posted it and inflates the report layout with its etReport field. It then wires
 * ThirdPartyReportActionListener and ThirdPartyReportBackListener to a fresh open flag and records
 * a show statistic.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialogContent;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import elritia.wk.R;

final class ThirdPartyReportRunnable implements Runnable {
    final ThirdPartyTipClickListener clickListener;
    ThirdPartyReportRunnable(ThirdPartyTipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        final ThirdPartyTipChecker checker = clickListener.checker;
        final Activity context = clickListener.context;
        final DownLoadItemDataWrapper dataWrapper = clickListener.dataWrapper;
        
        // A new flag, separate from the tip dialog's, starts true so that a dismissal that no
        // button clears is counted as back.
        final boolean[] isTipOpen = new boolean[]{true};
        final CustomDialogContent.FeedbackDialogBuilder dialogBuilder = new CustomDialogContent.FeedbackDialogBuilder(context);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.download_dialog_thrid_part_report, null);

        final EditText etReport = dialogView.findViewById(R.id.et_report);

        dialogBuilder
                .setContentView(dialogView)
                .setTitle("")
                .setShowClose(true)
                .setShowLeftButton(true)
                .setLeftButtonText("")
                .setShowRightButton(true)
                .setRightButtonText("");

        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder<>(context);
        builder.contentView = dialogBuilder.build();
        // Touching outside does not close the dialog, but cancelable lets the back key dismiss it,
        // which the back listener then records.
        builder.cancelOnTouchOutside = false;
        builder.cancelable = true;
        builder.fullWidth = false;
        builder.clickListener = new ThirdPartyReportActionListener(checker, etReport, isTipOpen, dataWrapper, context);
        builder.dismissListener = new ThirdPartyReportBackListener(checker, isTipOpen, dataWrapper);
        builder.gravity = CustomDialog.DialogGravity.CENTER;

        CustomDialog dialog = builder.create();
        dialog.show();

        StatManager.getInstance().recordArgs("third_type_report_dialog_show", dataWrapper.getGameIdStr());
    }
}
