/*
 * Bridges data-change callbacks to a VerticalGameItemView. Whichever of a, b or c fires, the
 * view's download state is refreshed from its own current itemData, and the list passed in is
 * ignored.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class DownloadStatusListener implements DataChangeListener {
    final VerticalGameItemView view;

    DownloadStatusListener(VerticalGameItemView verticalGameItemView) {
        this.view = verticalGameItemView;
    }

    @Override
    public final void a(List<? extends DownLoadItemDataWrapper> list) {
        // itemData is read at call time, so a view that has been rebound refreshes for its current
        // item.
        this.view.updateDownloadState(this.view.itemData);
    }

    @Override
    public final void b(List<? extends DownLoadItemDataWrapper> list) {
        this.view.updateDownloadState(this.view.itemData);
    }

    @Override
    public final void c(List<? extends DownLoadItemDataWrapper> list) {
        this.view.updateDownloadState(this.view.itemData);
    }
}
