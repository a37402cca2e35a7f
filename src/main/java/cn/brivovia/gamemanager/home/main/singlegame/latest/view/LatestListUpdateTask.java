/*
 * Appends one page of items to the recycler view's existing adapter when run. It is posted from
 * the list request callback, so the append happens later on the view's queue.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import java.util.List;

final class LatestListUpdateTask implements Runnable {
    final SingleGameLatestRecyclerView recyclerView;
    final List items;

    LatestListUpdateTask(SingleGameLatestRecyclerView recyclerView, List items) {
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public final void run() {
        recyclerView.adapter.addAllData(items);
    }
}
