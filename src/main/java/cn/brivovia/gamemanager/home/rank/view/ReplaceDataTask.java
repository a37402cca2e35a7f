/*
 * Runnable posted by RankGameListRecyclerView.setData that swaps the adapter's whole item list for
 * a new page when it runs on the view's queue.
 */
package cn.brivovia.gamemanager.home.rank.view;

import java.util.List;

final class ReplaceDataTask implements Runnable {
    final RankGameListRecyclerView view;
    final List data;

    ReplaceDataTask(RankGameListRecyclerView view, List data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public final void run() {
        view.adapter.replaceData(data);
    }
}
