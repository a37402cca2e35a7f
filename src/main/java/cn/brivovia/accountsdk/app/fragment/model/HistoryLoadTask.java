/*
 * A Runnable that passes a history list to a HistoryLoadCallback on whichever thread runs it.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import java.util.List;

import cn.brivovia.accountsdk.core.sync.SyncRecord;

final class HistoryLoadTask implements Runnable {

    final HistoryLoginViewModel viewModel;
    final HistoryLoginViewModel.HistoryLoadCallback callback;
    /**
     * This is a raw List, so the SyncRecord element type is not checked on its way to onLoaded.
     */
    final List histories;

    HistoryLoadTask(HistoryLoginViewModel viewModel, HistoryLoginViewModel.HistoryLoadCallback callback,
                    List<SyncRecord> histories) {
        this.viewModel = viewModel;
        this.callback = callback;
        this.histories = histories;
    }

    @Override
    public final void run() {
        callback.onLoaded(histories);
    }
}
