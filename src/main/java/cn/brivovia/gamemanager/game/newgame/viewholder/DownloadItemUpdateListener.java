/*
 * Binds one game row again when the dispatcher reports a change for it. Each of the three
 * callbacks ignores the list it receives and calls bindItem with the wrapper captured at
 * construction. The row therefore redraws from that wrapper's current state whether the item was
 * added, removed or updated.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class DownloadItemUpdateListener implements DataChangeListener {

    final NewGameChildGameViewHolder viewHolder;
    /**
     * Captured when NewGameChildGameViewHolder.onNotify creates this listener; it is the only
     * wrapper in the list that onNotify hands to the dispatcher.
     */
    final DownLoadItemDataWrapper wrapperInHolder;

    DownloadItemUpdateListener(NewGameChildGameViewHolder childViewHolder, DownLoadItemDataWrapper wrapperInHolder) {
        this.viewHolder = childViewHolder;
        this.wrapperInHolder = wrapperInHolder;
    }

    @Override
    public final void onItemsAdded(List<? extends DownLoadItemDataWrapper> dataWrappers) {
        viewHolder.expandView.gameItemView.bindItem(wrapperInHolder);
    }

    @Override
    public final void onItemsRemoved(List<? extends DownLoadItemDataWrapper> dataWrappers) {
        viewHolder.expandView.gameItemView.bindItem(wrapperInHolder);
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> dataWrappers) {
        viewHolder.expandView.gameItemView.bindItem(wrapperInHolder);
    }
}
