/*
 * Rebinds a ChildGameViewHolder's game item view when the download state of its card wrapper
 * changes. Added and updated items rebind through bindItem, while removal rebinds through bindData
 * with false and 0. Every callback uses the stored wrapper and never reads the list argument.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;

import java.util.List;

final class ChildGameDownloadStatusListener implements DataChangeListener {

    private final ChildGameViewHolder holder;

    private final DownLoadItemDataWrapper wrapper;

    ChildGameDownloadStatusListener(ChildGameViewHolder childGameViewHolder, DownLoadItemDataWrapper wrapper) {
        this.holder = childGameViewHolder;
        this.wrapper = wrapper;
    }

    @Override
    public final void onItemsAdded(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.expandView.gameItemView.bindItem(this.wrapper);
    }

    @Override
    public final void onItemsRemoved(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.expandView.gameItemView.bindData(this.wrapper, false, 0);
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.expandView.gameItemView.bindItem(this.wrapper);
    }
}
