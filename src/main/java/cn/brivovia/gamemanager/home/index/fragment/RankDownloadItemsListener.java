/*
 * Listens for download state changes and refreshes the matching rows of the rank list adapter. All
 * three events do the same work. For each changed wrapper, indexOf finds its position in the item
 * list given at construction, matching by equals, and that row is updated. Wrappers not in the
 * list return -1 and are skipped.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class RankDownloadItemsListener implements DataChangeListener {
    final GameRankDetailSubFragment fragment;
    final List items;

    RankDownloadItemsListener(GameRankDetailSubFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onItemsChanged(List<? extends DownLoadItemDataWrapper> list) {
        for (DownLoadItemDataWrapper w : list) {
            int index = this.items.indexOf(w);
            if (index >= 0) {
                this.fragment.adapter.updateItem(index);
            }
        }
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> list) {
        for (DownLoadItemDataWrapper w : list) {
            int index = this.items.indexOf(w);
            if (index >= 0) {
                this.fragment.adapter.updateItem(index);
            }
        }
    }

    @Override
    public final void onItemsRefreshed(List<? extends DownLoadItemDataWrapper> list) {
        for (DownLoadItemDataWrapper w : list) {
            int index = this.items.indexOf(w);
            if (index >= 0) {
                this.fragment.adapter.updateItem(index);
            }
        }
    }
}
