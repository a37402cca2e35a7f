/*
 * Worker that attaches download records to one item: it wraps the item in a single-element list,
 * passes that list to DownloadHelper.attachRecords and returns a fresh Object.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.library.task.async.Worker;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

final class AddDownloadCallable implements Worker<Object> {

    final SubGameDetailNativePage page;
    final DownLoadItemDataWrapper wrapper;

    AddDownloadCallable(SubGameDetailNativePage page, DownLoadItemDataWrapper wrapper) {
        this.page = page;
        this.wrapper = wrapper;
    }

    @Override
    public final Object call() {
        // attachRecords takes a list, so the single wrapper goes into a new one.
        List<DownLoadItemDataWrapper> downloadItems = new ArrayList<DownLoadItemDataWrapper>();
        downloadItems.add(wrapper);
        DownloadHelper.attachRecords(downloadItems);
        // The returned object carries no data and only marks that the work finished.
        return new Object();
    }
}
