/*
 * Reacts to download events for one rank row by rebinding its expanded game item view from the
 * holder's current game. A start rebinds only the download state, while resume and retry rebind
 * the whole item with false and 0. The event lists are ignored, so only the holder's own game is
 * redrawn.
 */
package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class RankDownloadActionListener implements DataChangeListener {
    final RankGameListRecyclerView.GameItemViewHolder holder;

    RankDownloadActionListener(RankGameListRecyclerView.GameItemViewHolder gameItemViewHolder) {
        this.holder = gameItemViewHolder;
    }

    @Override
    public final void onStartDownload(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.expandView.gameItemView.bindDownloadState(this.holder.gameItem, false);
    }

    @Override
    public final void onResumeDownload(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.expandView.gameItemView.bindData(this.holder.gameItem, false, 0);
    }

    @Override
    public final void onRetryDownload(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.expandView.gameItemView.bindData(this.holder.gameItem, false, 0);
    }
}
