/*
 * Refreshes one expandable game row whenever its data source changes by rebinding the holder's
 * current itemData into its gameItemView; no callback reads the list it is passed.
 */
package cn.brivovia.gamemanager.game.newgame.expandable;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class ExpandableGameDataListener implements DataChangeListener {

    final ExpandableGameViewHolder holder;

    ExpandableGameDataListener(ExpandableGameViewHolder expandableGameViewHolder) {
        this.holder = expandableGameViewHolder;
    }

    @Override
    public final void onDataSet(List<? extends DownLoadItemDataWrapper> dataList) {
        // A full data set goes through bindItem, which rebinds the whole item.
        this.holder.gameView.gameItemView.bindItem(this.holder.itemData);
    }

    @Override
    public final void onDataAppended(List<? extends DownLoadItemDataWrapper> dataList) {
        // Appends and inserts both call bindData with false and 0 instead.
        this.holder.gameView.gameItemView.bindData(this.holder.itemData, false, 0);
    }

    @Override
    public final void onDataInserted(List<? extends DownLoadItemDataWrapper> dataList) {
        this.holder.gameView.gameItemView.bindData(this.holder.itemData, false, 0);
    }
}
