/*
 * Refreshes the expanded recommendation list of a NewGameChildGameViewHolder when any of its items
 * change. All three callbacks ignore which items changed and call refreshRecommend on the holder's
 * expand view. One report therefore redraws the whole list, whether items were added, removed or
 * updated.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class DownloadRefreshListener implements DataChangeListener {

    final NewGameChildGameViewHolder viewHolder;

    DownloadRefreshListener(NewGameChildGameViewHolder childViewHolder) {
        this.viewHolder = childViewHolder;
    }

    @Override
    public final void onItemsAdded(List<? extends DownLoadItemDataWrapper> dataWrappers) {
        viewHolder.expandView.refreshRecommend();
    }

    @Override
    public final void onItemsRemoved(List<? extends DownLoadItemDataWrapper> dataWrappers) {
        viewHolder.expandView.refreshRecommend();
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> dataWrappers) {
        viewHolder.expandView.refreshRecommend();
    }

}
