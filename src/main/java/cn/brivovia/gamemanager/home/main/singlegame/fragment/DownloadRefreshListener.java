/*
 * Rebinds the game item view of one GameListFragment row when download items change, so the row's
 * download state follows the latest data.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Each callback rebinds holder.item with getAdapterPosition taken at the time of the event rather
 * than a stored position, so a row shifted by inserts or removals binds with its current index;
 * the list argument is not read.
 */
final class DownloadRefreshListener implements DataChangeListener {
    final GameListFragment.ListViewHolder holder;
    DownloadRefreshListener(GameListFragment.ListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemsAdded(List<? extends DownLoadItemDataWrapper> list) {
        holder.expandView.gameItemView.bindData(holder.item, false, holder.getAdapterPosition());
    }

    @Override
    public final void onItemsRemoved(List<? extends DownLoadItemDataWrapper> list) {
        holder.expandView.gameItemView.bindData(holder.item, false, holder.getAdapterPosition());
    }

    @Override
    public final void onItemsChanged(List<? extends DownLoadItemDataWrapper> list) {
        holder.expandView.gameItemView.bindData(holder.item, false, holder.getAdapterPosition());
    }
}
