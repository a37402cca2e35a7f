/*
 * Maps each changed download item to its row in the fragment's game adapter and notifies that row.
 * All three events run the same refresh.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Redraws the category rank rows whose download or install state changed.
 */
final class DownloadEventCallback implements DataChangeListener {
    final CategoryRankFragment fragment;
    final List items;

    DownloadEventCallback(CategoryRankFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    private void refresh(List<? extends DownLoadItemDataWrapper> list) {
        for (DownLoadItemDataWrapper w : list) {
            // indexOf compares with equals, so an item must be in the shared items list to match;
            // items that are not shown are skipped. The header count is added because adapter
            // positions count the header rows first: item 3 with one header becomes position 4.
            int index = this.items.indexOf(w);
            if (index >= 0) {
                this.fragment.gameAdapter.notifyItemChanged(index + this.fragment.gameAdapter.getHeaderCount());
            }
        }
    }

    @Override
    public final void onItemsChanged(List<? extends DownLoadItemDataWrapper> list) {
        refresh(list);
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> list) {
        refresh(list);
    }

    @Override
    public final void onItemsRefreshed(List<? extends DownLoadItemDataWrapper> list) {
        refresh(list);
    }
}
