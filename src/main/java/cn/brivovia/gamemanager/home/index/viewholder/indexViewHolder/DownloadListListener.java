/*
 * Download-state listener that the video card builds for each notification it dispatches. Whether
 * items are reported as added, removed or updated, it rebinds the game item's price view from the
 * one wrapper it was given.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class DownloadListListener implements DataChangeListener {
    final IndexVideoCardViewHolder holder;
    final DownLoadItemDataWrapper wrapper;

    DownloadListListener(IndexVideoCardViewHolder holder, DownLoadItemDataWrapper wrapper) {
        this.holder = holder;
        this.wrapper = wrapper;
    }

    @Override
    public final void onItemsAdded(List<? extends DownLoadItemDataWrapper> dataList) {
        // The reported list is not read; the wrapper captured at construction is rebound in all
        // three callbacks.
        holder.gameItemView.bindPriceView(wrapper);
    }

    @Override
    public final void onItemsRemoved(List<? extends DownLoadItemDataWrapper> dataList) {
        holder.gameItemView.bindPriceView(wrapper);
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> dataList) {
        holder.gameItemView.bindPriceView(wrapper);
    }
}
