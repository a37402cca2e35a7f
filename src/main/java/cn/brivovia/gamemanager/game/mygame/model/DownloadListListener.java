/*
 * Receives download list changes for one my-game row and redraws that row's item view from the
 * holder's wrapper. The list argument is never read, so each callback redraws from the row's own
 * wrapper.
 */
package cn.brivovia.gamemanager.game.mygame.model;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class DownloadListListener implements DataChangeListener {
    final MyGameItemViewHolder holder;

    DownloadListListener(MyGameItemViewHolder myGameItemViewHolder) {
        this.holder = myGameItemViewHolder;
    }

    @Override
    public final void onDownloadAdded(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.bindItem(this.holder.wrapper);
    }

    @Override
    public final void onDownloadUpdated(List<? extends DownLoadItemDataWrapper> list) {
        // Updates call bindData with false and 0, while adds and removals rebind the whole item
        // through bindItem.
        this.holder.gameItemView.bindData(this.holder.wrapper, false, 0);
    }

    @Override
    public final void onDownloadRemoved(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.bindItem(this.holder.wrapper);
    }
}
