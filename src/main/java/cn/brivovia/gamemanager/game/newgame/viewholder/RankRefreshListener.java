/*
 * Refreshes the rank holder's adapter whenever the dispatcher reports items added, removed or
 * updated. The changed list is ignored, so every report leads to one full refreshAdapter call.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class RankRefreshListener implements DataChangeListener {

    final NewGameRankViewHolder viewHolder;

    RankRefreshListener(NewGameRankViewHolder childViewHolder) {
        this.viewHolder = childViewHolder;
    }

    @Override
    public final void onItemsAdded(List<? extends DownLoadItemDataWrapper> dataWrappers) {
        viewHolder.refreshAdapter();
    }

    @Override
    public final void onItemsRemoved(List<? extends DownLoadItemDataWrapper> dataWrappers) {
        viewHolder.refreshAdapter();
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> dataWrappers) {
        viewHolder.refreshAdapter();
    }
}
