/*
 * Handles the three buttons of the third-party report dialog. Each button dismisses the dialog,
 * clears the shared open flag that ThirdPartyReportBackListener reads, and records a statistic
 * with the game id. Close and cancel differ only in the event name and in whether the keyboard is
 * hidden. The report button also shows a toast and records the text typed into etReport.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;
import cn.brivovia.library.util.KeyboardUtils;

import elritia.wk.R;

final class ThirdPartyReportActionListener implements OnDialogClickListener {
    final ThirdPartyTipChecker checker;
    final EditText etReport;
    /**
     * A one-element array, shared with the dismiss listener, so a change made here is seen there.
     */
    final boolean[] isTipOpen;
    final DownLoadItemDataWrapper dataWrapper;
    final Activity context;

    ThirdPartyReportActionListener(ThirdPartyTipChecker checker, final EditText etReport
            , final boolean[] isTipOpen, final DownLoadItemDataWrapper dataWrapper
            , final Activity context) {
        this.checker = checker;
        this.etReport = etReport;
        this.isTipOpen = isTipOpen;
        this.dataWrapper = dataWrapper;
        this.context = context;
    }

    @Override
    public void onDialogClick(CustomDialog dialog, View view) {

        switch (view.getId()) {
            case R.id.btn_close:
                StatManager.getInstance().recordArgs("third_type_report_btn_close", dataWrapper.getGameIdStr());
                dialog.dismiss();
                isTipOpen[0] = false;
                break;
            case R.id.btn_left:
                dialog.dismiss();
                // Hides the keyboard opened for etReport; the close button path does not do this.
                KeyboardUtils.hideSoftInput((View) etReport);
                isTipOpen[0] = false;
                StatManager.getInstance().recordArgs("third_type_report_btn_cancel", dataWrapper.getGameIdStr());
                break;
            case R.id.btn_right:
                String content = etReport.getText().toString();
                KeyboardUtils.hideSoftInput((View) etReport);
                dialog.dismiss();
                isTipOpen[0] = false;
                AnimatedToast.makeToast(context, "", 0).show();
                // The typed content goes out as the sub value of the report event and may be
                // empty.
                StatManager.getInstance().recordWithSub("third_type_report_btn_report", dataWrapper.getGameIdStr(), content);
                break;
        }

    }
}
