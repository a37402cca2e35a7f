/*
 * Keeps the expanded state of one download row in step with its expandable layout. onExpandChanged
 * copies the layout's state into the wrapper's isExpand flag, which stays with the item model when
 * the row is rebound. onCollapseOthers walks the adapter's list, clears isExpand on the first
 * other ColumnGameItem it finds expanded, and asks the adapter to redraw only that item.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.gamemanager.download.view.LinearLayoutExpandableLayout;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnGameItem;

import com.norrirel.adapter.observable.ObservableList;

import java.util.Iterator;

final class DownLoadExpandListener implements LinearLayoutExpandableLayout.ExpandListener {
    final DownloadManagerRecyclerViewViewHolder holder;
    final DownLoadItemDataWrapper wrapper;
    final ObservableList adapter;
    final ColumnGameItem item;

    DownLoadExpandListener(DownloadManagerRecyclerViewViewHolder downloadManagerRecyclerViewViewHolder, DownLoadItemDataWrapper downLoadItemDataWrapper, ObservableList observableList, ColumnGameItem columnGameItem) {
        this.holder = downloadManagerRecyclerViewViewHolder;
        this.wrapper = downLoadItemDataWrapper;
        this.adapter = observableList;
        this.item = columnGameItem;
    }

    @Override
    public final void onExpandChanged(boolean z) {
        this.wrapper.isExpand = z;
    }

    @Override
    public final void onCollapseOthers() {
        // Collapse the expanded other game item in the list and refresh it
        Iterator it = this.adapter.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Identity comparison skips this row's own item. The walk stops after the first match,
            // so a second expanded row, if one existed, would stay expanded.
            if ((next instanceof ColumnGameItem) && next != this.item && ((ColumnGameItem) next).gameItem.isExpand) {
                ((ColumnGameItem) next).gameItem.isExpand = false;
                this.adapter.notifyItemChanged(next);
                return;
            }
        }
    }
}
