/*
 * Finishes a storage scan on the UI thread: ScanStorageTask posts it after scanning, and it swaps
 * the loading view for the content view, refreshes the list and title, saves the collected cache
 * text and turns on long-click and item expansion for the list.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.view.View;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class ApkListReadyTask extends BaseTask {
    final ScanStorageTask scanTask;

    ApkListReadyTask(ScanStorageTask scanTask, String uniqueTag, ThreadType ioPriority) {
        super(uniqueTag, ioPriority);
        this.scanTask = scanTask;
    }

    @Override
    public final void run() {
        this.scanTask.fragment.refreshView();
        this.scanTask.fragment.loadingView.setVisibility(View.GONE);
        this.scanTask.fragment.contentView.setVisibility(View.VISIBLE);
        this.scanTask.fragment.updateTitle();
        this.scanTask.fragment.listView.setLongClickable(true);
        // Persists the text accumulated in cacheBuilder during the scan under a fixed storage key.
        AppVersionStep.getInstance().getStorage().put("pre_key_apk_info_cache", this.scanTask.fragment.cacheBuilder.toString());
        this.scanTask.fragment.scanned = true;
        PkgsFragment.updateSelectionMode(this.scanTask.fragment, false);
        this.scanTask.fragment.listView.setItemCanExpand(true);
    }
}
