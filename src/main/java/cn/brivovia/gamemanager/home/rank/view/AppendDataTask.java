/*
 * Runnable posted by RankGameListRecyclerView.setData that appends one page of items to the view's
 * adapter when the message queue reaches it.
 */
package cn.brivovia.gamemanager.home.rank.view;

import java.util.List;

final class AppendDataTask implements Runnable {
    final RankGameListRecyclerView view;
    final List data;

    AppendDataTask(RankGameListRecyclerView view, List data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public final void run() {
        view.adapter.addAllData(data);
    }
}
