package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.library.network.DataCallback;

/**
 * Redraws the whole rank list whenever the data callback fires.
 */
final class RankAdapterNotifier implements DataCallback {
    final RankGameListRecyclerView recyclerView;

    RankAdapterNotifier(RankGameListRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onDataChanged(Object obj) {
        // There is no adapter to notify until one exists, so the refresh is skipped when
        // ensureAdapter returns null.
        if (this.recyclerView.ensureAdapter() != null) {
            this.recyclerView.ensureAdapter().notifyDataSetChanged();
        }
    }
}
