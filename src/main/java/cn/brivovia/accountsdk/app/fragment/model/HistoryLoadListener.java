/*
 * Receives sync results and sends each one to the UI thread as a HistoryLoadTask. That task passes
 * the list to the history callback. A result and a finish signal each lead to their own onLoaded
 * call.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import java.util.Collections;
import java.util.List;

import cn.brivovia.accountsdk.core.SyncListener;
import cn.brivovia.accountsdk.core.sync.SyncRecord;
import cn.brivovia.accountsdk.core.env.TaskRunner;

public final class HistoryLoadListener implements SyncListener {

    final HistoryLoginViewModel viewModel;
    final HistoryLoginViewModel.HistoryLoadCallback callback;

    public HistoryLoadListener(HistoryLoginViewModel viewModel, HistoryLoginViewModel.HistoryLoadCallback callback) {
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final void onSyncResult(List<SyncRecord> histories) {
        // The list is passed on as received, with no copy and no null check.
        TaskRunner.runOnUiThread(new HistoryLoadTask(viewModel, callback, histories));
    }

    @Override
    public final void onFinished() {
        // Completion is reported as an immutable empty list, so onLoaded is called again. A
        // callback must not add items to that list.
        TaskRunner.runOnUiThread(new HistoryLoadTask(viewModel, callback, Collections.<SyncRecord>emptyList()));
    }
}
