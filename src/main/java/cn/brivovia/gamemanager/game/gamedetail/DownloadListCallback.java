/*
 * Forwards download-list events to the page: for inserts, updates and changes alike, it passes the
 * first wrapper in the list to updateDownloadButton.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class DownloadListCallback implements DataChangeListener {

    final SubGameDetailNativePage page;

    DownloadListCallback(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void onInserted(List<? extends DownLoadItemDataWrapper> inserts) {
        // Expects a non-empty list; only element 0 is read, and any later entries are ignored.
        page.updateDownloadButton(inserts.get(0));
    }
    @Override
    public final void onUpdated(List<? extends DownLoadItemDataWrapper> updates) {
        page.updateDownloadButton(updates.get(0));
    }
    @Override
    public final void onChanged(List<? extends DownLoadItemDataWrapper> updates) {
        page.updateDownloadButton(updates.get(0));
    }
}
