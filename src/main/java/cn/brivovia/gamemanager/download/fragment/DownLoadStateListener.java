/*
 * Keeps download rows in the adapter in step with download data events. For each wrapper in an
 * event, the handler finds its index in the fragment's current download items and asks the adapter
 * to update that position. Changed, removed and updated events all take this same path. Nothing
 * happens when getDownloadItems returns null.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class DownLoadStateListener implements DataChangeListener {
    final DownLoadManagerFragment fragment;

    DownLoadStateListener(DownLoadManagerFragment downLoadManagerFragment) {
        this.fragment = downLoadManagerFragment;
    }

    @Override
    public final void onDataChanged(List<? extends DownLoadItemDataWrapper> list) {
        List downloadItems = this.fragment.getDownloadItems();
        if (downloadItems != null) {
            for (DownLoadItemDataWrapper wrapper : list) {
                // indexOf matches by equals, and the index is passed straight to the adapter. The
                // list must therefore line up with adapter positions; for example, a wrapper at
                // index 2 refreshes adapter position 2.
                int index = downloadItems.indexOf(wrapper);
                // Wrappers not present give -1 and are skipped, so events for rows outside the
                // list cause no update.
                if (index >= 0) {
                    this.fragment.adapter.updateItem(index);
                }
            }
        }
    }

    @Override
    public final void onDataRemoved(List<? extends DownLoadItemDataWrapper> list) {
        List downloadItems = this.fragment.getDownloadItems();
        if (downloadItems != null) {
            for (DownLoadItemDataWrapper wrapper : list) {
                // A removed wrapper is still looked up in the current list; if it is already gone,
                // indexOf gives -1 and no row is touched.
                int index = downloadItems.indexOf(wrapper);
                if (index >= 0) {
                    this.fragment.adapter.updateItem(index);
                }
            }
        }
    }

    @Override
    public final void onDataUpdated(List<? extends DownLoadItemDataWrapper> list) {
        List downloadItems = this.fragment.getDownloadItems();
        if (downloadItems != null) {
            for (DownLoadItemDataWrapper wrapper : list) {
                int index = downloadItems.indexOf(wrapper);
                if (index >= 0) {
                    this.fragment.adapter.updateItem(index);
                }
            }
        }
    }
}
