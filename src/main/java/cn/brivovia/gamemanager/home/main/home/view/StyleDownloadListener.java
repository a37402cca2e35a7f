/*
 * Bridges data-change callbacks to a VerticalGameItemViewStyle1. Each of a, b and c refreshes the
 * style's download button from its current downloadItem and ignores the list passed in.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class StyleDownloadListener implements DataChangeListener {

    final VerticalGameItemViewStyle1 style;

    StyleDownloadListener(VerticalGameItemViewStyle1 style) {
        this.style = style;
    }

    @Override
    public final void a(List<? extends DownLoadItemDataWrapper> list) {
        // downloadItem is read at call time, so a view rebound to another item refreshes for the
        // new one.
        this.style.startDownload(this.style.downloadItem);
    }

    @Override
    public final void b(List<? extends DownLoadItemDataWrapper> list) {
        this.style.startDownload(this.style.downloadItem);
    }

    @Override
    public final void c(List<? extends DownLoadItemDataWrapper> list) {
        this.style.startDownload(this.style.downloadItem);
    }
}
