/*
 * Pushes history records loaded by the view model into the owner's adapter, replacing its whole
 * item list and then telling the adapter which rows changed.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import cn.brivovia.accountsdk.app.fragment.model.HistoryLoginViewModel;
import cn.brivovia.accountsdk.core.sync.SyncRecord;

import java.util.ArrayList;
import java.util.List;

final class HistoryDataListener implements HistoryLoginViewModel.HistoryLoadCallback {
    final HistoryLoginView owner;

    HistoryDataListener(HistoryLoginView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoaded(List<SyncRecord> records) {
        HistoryLoginView.HistoryAdapter adapter = owner.adapter;
        // The records are copied, so later changes to the caller's list do not reach the adapter.
        adapter.items = new ArrayList<>(records);
        adapter.notifyItemRangeChanged(0, adapter.items.size());
    }
}
