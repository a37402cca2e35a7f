/*
 * Reacts to any change in a download item list by asking the bound row's expand view to refresh
 * its recommendations. Added, changed and removed events all take the same path and never read the
 * passed list, so the refresh does not depend on which items changed.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class LatestDownloadRefreshListener implements DataChangeListener {
    final SingleGameLatestRecyclerView.LatestViewHolder holder;

    LatestDownloadRefreshListener(SingleGameLatestRecyclerView.LatestViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDataAdded(List<? extends DownLoadItemDataWrapper> data) {
        holder.expandView.refreshRecommend();
    }

    @Override
    public final void onDataChanged(List<? extends DownLoadItemDataWrapper> data) {
        holder.expandView.refreshRecommend();
    }

    @Override
    public final void onDataRemoved(List<? extends DownLoadItemDataWrapper> data) {
        holder.expandView.refreshRecommend();
    }
}
