/*
 * Redraws the special page's download button when the shared state dispatcher reports a download
 * added, removed or changed. Each callback uses only the first wrapper in the list it gets,
 * matching the page's single-game wrapper list. So every list passed in must hold at least one
 * element.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import java.util.List;

final class SpecialDownloadStatusListener implements DataChangeListener {
    /**
     * Read only for its download button, which every callback redraws in place.
     */
    final SpecialDownloadPage page;

    SpecialDownloadStatusListener(SpecialDownloadPage specialDownloadPage) {
        this.page = specialDownloadPage;
    }

    @Override
    public final void onDownloadAdded(List<? extends DownLoadItemDataWrapper> list) {
        DownloadButtonHelper.getInstance().updateProgressViewState(this.page.downloadButton, list.get(0));
    }

    @Override
    public final void onDownloadRemoved(List<? extends DownLoadItemDataWrapper> list) {
        DownloadButtonHelper.getInstance().updateProgressViewState(this.page.downloadButton, list.get(0));
    }

    @Override
    public final void onDownloadChanged(List<? extends DownLoadItemDataWrapper> list) {
        DownloadButtonHelper.getInstance().updateProgressViewState(this.page.downloadButton, list.get(0));
    }
}
