/*
 * Keeps a recommend row in step with its game. Each notification re-binds the item fixed at
 * construction to the holder's game view and ignores the list it is given. Changes and updates use
 * bindItem, while a reset goes through bindData with false and 0.
 */
package cn.brivovia.library.uilib.generic.recommend.adapter;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Re-binds the row's game when its download, upgrade or game state changed.
 */
final class GameStateCallback implements DataChangeListener {
    final RCVerticalLayoutViewHolder holder;
    /**
     * The game that is bound on every notification, whatever the notified list holds.
     */
    final DownLoadItemDataWrapper item;

    GameStateCallback(RCVerticalLayoutViewHolder holder, DownLoadItemDataWrapper item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onItemsChanged(List<? extends DownLoadItemDataWrapper> list) {
        holder.gameItemView.bindItem(item);
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> list) {
        holder.gameItemView.bindItem(item);
    }

    @Override
    public final void onItemsReset(List<? extends DownLoadItemDataWrapper> list) {
        holder.gameItemView.bindData(item, false, 0);
    }
}
