/*
 * Forwards download-list change notifications to an ExpandDownloadRecommendView. Add, remove and
 * change events all ignore the list they receive and make the view's downloadView redraw its item
 * views, so the buttons shown follow the current download data.
 */
package cn.brivovia.gamemanager.home.main.common;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class DownloadListCallback implements DataChangeListener {
    final ExpandDownloadRecommendView view;

    DownloadListCallback(ExpandDownloadRecommendView view) {
        this.view = view;
    }

    @Override
    public final void onItemsAdded(List<? extends DownLoadItemDataWrapper> list) {
        view.downloadView.refreshItemViews();
    }

    @Override
    public final void onItemsRemoved(List<? extends DownLoadItemDataWrapper> list) {
        view.downloadView.refreshItemViews();
    }

    @Override
    public final void onItemsChanged(List<? extends DownLoadItemDataWrapper> list) {
        view.downloadView.refreshItemViews();
    }
}
