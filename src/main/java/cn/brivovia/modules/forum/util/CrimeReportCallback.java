/*
 * Handles the choice made in the thread report dialog. A non-empty selection shows a loading
 * dialog and records a start event. It then sends a ReportRequest for the thread, and a
 * CrimeReportRequestListener finishes the flow using this callback's context, thread id and
 * dialog.
 */
package cn.brivovia.modules.forum.util;

import android.content.Context;

import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.ChoiceDialog;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.modules.forum.model.action.ReportRequest;

import java.util.Set;

final class CrimeReportCallback implements ChoiceDialog.AnchorSide {
    final Context context;
    final int threadId;
    final ChoiceDialog dialog;

    CrimeReportCallback(Context context, int threadId, ChoiceDialog dialog) {
        this.context = context;
        this.threadId = threadId;
        this.dialog = dialog;
    }

    @Override
    public final void onChoiceSelected(Set<Integer> options) {
        // An empty selection does nothing: the choice dialog stays open and no request is sent.
        if (!options.isEmpty()) {
            LoadingDialog loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
            // Only the first element is read, since ForumHelper.showReportDialog opens the dialog
            // as single-choice. The zero-based option index becomes a one-based reason number, so
            // the first option (index 0) is sent and tracked as 1.
            int position = options.iterator().next() + 1;
            StatManager.getInstance().recordPairs("tzjb_start", "tzid", String.valueOf(threadId),
                    "k1", String.valueOf(position));
            NetworkRequestManager.getInstance().sendRequest(new ReportRequest(threadId, position),
                    new CrimeReportRequestListener(this, position, loadingDialog));
        }
    }
}
