/*
 * Callback that ignores its result and redraws every row of the rank list by notifying the adapter
 * of a full data change. It skips the call when ensureAdapter returns null.
 */
package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.library.util.ResultCallback2;

final class RankAdapterNotifier implements ResultCallback2 {
    final RankGameListRecyclerView recyclerView;

    RankAdapterNotifier(RankGameListRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onResult(Object obj) {
        if (this.recyclerView.ensureAdapter() != null) {
            this.recyclerView.ensureAdapter().notifyDataSetChanged();
        }
    }
}
