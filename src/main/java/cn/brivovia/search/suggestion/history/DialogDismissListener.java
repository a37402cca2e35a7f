/*
 * Shows the soft keyboard again whenever the clear-history dialog is dismissed, restoring the
 * input that ClearClickListener hid before opening the dialog.
 */
package cn.brivovia.search.suggestion.history;

import android.content.DialogInterface;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.util.DensityUtil;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final HistoryView historyView;

    DialogDismissListener(HistoryView historyView) {
        this.historyView = historyView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DensityUtil.showSoftInput(BrivoViaClientApplication.getUpgradedApplication());
    }
}
