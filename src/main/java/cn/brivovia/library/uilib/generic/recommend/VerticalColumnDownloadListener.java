/*
 * Relays item-state callbacks back to a VerticalColumnItemView. Changed and updated events rebind
 * the owner's single item with bindItem, and a reset goes through bindData instead. The list
 * argument is ignored. The owner's item and gameItemView fields are read directly, so both must be
 * set before events arrive.
 */
package cn.brivovia.library.uilib.generic.recommend;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class VerticalColumnDownloadListener implements DataChangeListener {

    final VerticalColumnItemView owner;

    VerticalColumnDownloadListener(VerticalColumnItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemsChanged(List<? extends DownLoadItemDataWrapper> items) {
        owner.gameItemView.bindItem(owner.item);
    }

    @Override
    public final void onItemsReset(List<? extends DownLoadItemDataWrapper> items) {
        // Reset rebinds with fixed arguments false and 0.
        owner.gameItemView.bindData(owner.item, false, 0);
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> items) {
        owner.gameItemView.bindItem(owner.item);
    }
}
