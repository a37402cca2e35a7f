/*
 * Reacts to every download data change, whether added, updated or removed, by asking the holder's
 * expanded view to refresh its recommendation area. The changed list itself is never read, so each
 * of the three events causes the same full refresh.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class GameDownloadStateListener implements DataChangeListener {
    final CategoryDetailGameRecyclerView.GameViewHolder holder;

    GameDownloadStateListener(CategoryDetailGameRecyclerView.GameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDataAdded(List<? extends DownLoadItemDataWrapper> list) {
        holder.expandView.refreshRecommend();
    }

    @Override
    public final void onDataUpdated(List<? extends DownLoadItemDataWrapper> list) {
        holder.expandView.refreshRecommend();
    }

    @Override
    public final void onDataRemoved(List<? extends DownLoadItemDataWrapper> list) {
        holder.expandView.refreshRecommend();
    }
}
