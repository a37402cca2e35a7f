/*
 * Turns the loaded download list into rows of the fragment's adapter. A non-empty list is sorted
 * with DownloadTimestampComparator, each DownLoadItemDataWrapper is wrapped in a ColumnGameItem
 * and appended, and the download count is refreshed. An empty list shows the empty state instead.
 * Either way the recommendation load starts afterwards, and failures are only logged.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.ColumnGameItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class DownLoadDataCallback implements DataCallback {
    final DownLoadManagerFragment fragment;

    DownLoadDataCallback(DownLoadManagerFragment downLoadManagerFragment) {
        this.fragment = downLoadManagerFragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        // The result can arrive after the fragment has left its activity; touching its views then
        // would fail, so the callback returns before even hiding the loading view.
        if (!this.fragment.isAdded() || this.fragment.getActivity() == null) {
            return;
        }
        DownLoadManagerFragment.hideLoading(this.fragment);
        if (list.size() > 0) {
            DownLoadManagerFragment downLoadManagerFragment = this.fragment;
            List arrayList = new ArrayList();
            if (list != null && list.size() > 0) {
                Collections.sort(list, new DownloadTimestampComparator(downLoadManagerFragment));
            }
            for (DownLoadItemDataWrapper downLoadItemDataWrapper : (List<DownLoadItemDataWrapper>) list) {
                ColumnGameItem columnGameItem = new ColumnGameItem();
                columnGameItem.gameItem = downLoadItemDataWrapper;
                arrayList.add(columnGameItem);
            }
            this.fragment.adapter.appendItems(arrayList);
            this.fragment.notifyDownloadCountChanged();
        } else {
            this.fragment.stateController.showEmptyState();
        }
        // Runs for both empty and non-empty results and only after the download rows are appended,
        // so recommendations land below them.
        DownLoadManagerFragment.loadRecommend(this.fragment);
    }

    @Override
    public final void onFailure(String errorCode, String errorMessage) {
        StatLogger.warn("%s load failed: %s %s", getClass().getSimpleName(), errorCode, errorMessage);
    }
}
