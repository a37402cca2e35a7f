/*
 * UI-thread step that follows LoadDownloadTask. It replaces the page's download items with the
 * single prepared wrapper, decides whether the page can scroll, and calls onDetailDataReady with
 * the original bundle.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

final class UpdateDownloadUiTask extends BaseTask {

    final LoadDownloadTask owner;
    final DownLoadItemDataWrapper wrapper;

    UpdateDownloadUiTask(LoadDownloadTask owner, ThreadType mode, DownLoadItemDataWrapper wrapper) {
        super(mode);
        this.owner = owner;
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        // Skips everything if the page lost its activity while the background work was running.
        if (owner.page.getActivity() == null) return;
        // The list is created on first use and cleared on later runs, so it always ends up holding
        // exactly this one wrapper.
        if (owner.page.downloadItems == null) {
            owner.page.downloadItems = new ArrayList<DownLoadItemDataWrapper>();
        } else {
            owner.page.downloadItems.clear();
        }
        owner.page.downloadItems.add(wrapper);
        // A game that is installed or needs an upgrade can scroll; a game that is neither
        // installed nor needs an upgrade gives false.
        owner.page.isScrollable = wrapper.isInstalled() || wrapper.needUpgrade();
        SubGameDetailNativePage.onDetailDataReady(owner.page, owner.bundle);
    }
}
