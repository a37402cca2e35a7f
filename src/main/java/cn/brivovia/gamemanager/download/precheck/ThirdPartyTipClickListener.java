/*
 * Runs when the report link in the tip dialog is tapped. It dismisses the tip dialog stored in the
 * shared list, clears the shared open flag, hands ThirdPartyReportRunnable to TaskExecutor to open
 * the report dialog, and records a report statistic.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.app.Activity;
import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

final class ThirdPartyTipClickListener implements View.OnClickListener {
    final ThirdPartyTipChecker checker;
    final ArrayList<CustomDialog> arrayList;
    final boolean[] isTipOpen;
    final Activity context;
    final DownLoadItemDataWrapper dataWrapper;
    ThirdPartyTipClickListener(ThirdPartyTipChecker checker, ArrayList<CustomDialog> arrayList
            ,final boolean[] isTipOpen, final Activity context, final DownLoadItemDataWrapper dataWrapper) {
        this.checker = checker;
        this.arrayList = arrayList;
        this.isTipOpen = isTipOpen;
        this.context = context;
        this.dataWrapper = dataWrapper;
    }

    @Override
    public void onClick(View v) {
        // Index 0 must exist; ThirdPartyTipChecker adds the dialog right after showing it, before
        // any tap is possible.
        if (arrayList.get(0) != null) {
            arrayList.get(0).dismiss();
        }

        isTipOpen[0] = false;

        // The report dialog is created when this runnable runs, and it reads the context and
        // wrapper from this listener.
        TaskExecutor.post(new ThirdPartyReportRunnable(this));
        StatManager.getInstance().recordArgs("third_type_tip_btn_report", dataWrapper.getGameIdStr());
    }
}
