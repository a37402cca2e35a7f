/*
 * Redraws the whole rank list on any download change reported for the rank panel;
 * IndexGameRankViewHolder.onNotify creates one for each message. Each callback ignores its list,
 * so one changed game rebinds every row through notifyAdapterChanged.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;

import java.util.List;

final class RankDownloadStateListener implements DataChangeListener {
    final IndexGameRankViewHolder owner;

    RankDownloadStateListener(IndexGameRankViewHolder indexGameRankViewHolder) {
        this.owner = indexGameRankViewHolder;
    }

    @Override
    public final void onItemsAdded(List<? extends DownLoadItemDataWrapper> list) {
        this.owner.notifyAdapterChanged();
    }

    @Override
    public final void onItemsRemoved(List<? extends DownLoadItemDataWrapper> list) {
        this.owner.notifyAdapterChanged();
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> list) {
        this.owner.notifyAdapterChanged();
    }
}
