/*
 * Opens a confirmation dialog when the history panel's clear control is tapped, hiding the soft
 * keyboard first and recording the tap. The dialog's result goes to ClearConfirmListener, and
 * DialogDismissListener brings the keyboard back when the dialog closes.
 */
package cn.brivovia.search.suggestion.history;

import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.library.util.DensityUtil;

final class ClearClickListener implements View.OnClickListener {
    final HistoryView historyView;

    ClearClickListener(HistoryView historyView) {
        this.historyView = historyView;
    }

    @Override
    public final void onClick(View view) {
        // The keyboard is hidden against the panel's window token; DialogDismissListener shows it
        // again on dismiss.
        DensityUtil.hideSoftInput(BrivoViaClientApplication.getUpgradedApplication(), this.historyView.getView().getWindowToken());
        final MessageBoxDialog dialog = new MessageBoxDialog(this.historyView.getView().getContext());
        dialog.setTitle("清空");
        dialog.setButton1Text("取消");
        dialog.setButton2Text("确定");
        dialog.setMessageHtml("是否清空历史记录？");
        dialog.listener = new ClearConfirmListener(this.historyView);
        dialog.setOnDismissListener(new DialogDismissListener(this.historyView));
        dialog.showDialogWithOptions(true, false);
        StatManager.getInstance().recordWithThree("btn_click", "ss_ls_sc", null, null);
    }
}
