/*
 * Click listener for one history row that hands the row's record to the adapter's item listener.
 */
package cn.brivovia.accountsdk.app.fragment.view;

import android.view.View;

import cn.brivovia.accountsdk.core.sync.SyncRecord;

final class HistoryItemClickListener implements View.OnClickListener {
    final HistoryLoginView.HistoryAdapter adapter;
    final SyncRecord item;
    final int position;

    HistoryItemClickListener(HistoryLoginView.HistoryAdapter adapter, SyncRecord item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, so one set after the row was bound still receives
        // clicks; while it is null, clicks are ignored.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(item);
        }
    }
}
