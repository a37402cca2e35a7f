/*
 * Keeps a latest-games row's download button in step with the download data. On any add, change or
 * remove event it rebinds the row's current item to the expand view's game item view. The event
 * list is never read, so whatever item the holder has at call time is what gets rebound.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class LatestDownloadStatusListener implements DataChangeListener {
    final SingleGameLatestRecyclerView.LatestViewHolder holder;

    LatestDownloadStatusListener(SingleGameLatestRecyclerView.LatestViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDataAdded(List<? extends DownLoadItemDataWrapper> data) {
        holder.expandView.gameItemView.bindDownloadState(holder.item, false);
    }

    @Override
    public final void onDataChanged(List<? extends DownLoadItemDataWrapper> data) {
        holder.expandView.gameItemView.bindDownloadState(holder.item, false);
    }

    @Override
    public final void onDataRemoved(List<? extends DownLoadItemDataWrapper> data) {
        holder.expandView.gameItemView.bindDownloadState(holder.item, false);
    }
}
