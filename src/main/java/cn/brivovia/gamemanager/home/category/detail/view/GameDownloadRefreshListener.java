/*
 * Keeps a game row's download button in step with download data changes by redrawing the holder's
 * current item; the list passed to each callback is not read.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class GameDownloadRefreshListener implements DataChangeListener {
    final CategoryDetailGameRecyclerView.GameViewHolder holder;

    GameDownloadRefreshListener(CategoryDetailGameRecyclerView.GameViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDataAdded(List<? extends DownLoadItemDataWrapper> list) {
        // An addition only refreshes the download state. An update or removal rebinds the whole
        // row, passing position 0 instead of the holder's stored position.
        holder.expandView.gameItemView.bindDownloadState(holder.item, false);
    }

    @Override
    public final void onDataUpdated(List<? extends DownLoadItemDataWrapper> list) {
        holder.expandView.gameItemView.bindData(holder.item, false, 0);
    }

    @Override
    public final void onDataRemoved(List<? extends DownLoadItemDataWrapper> list) {
        holder.expandView.gameItemView.bindData(holder.item, false, 0);
    }
}
