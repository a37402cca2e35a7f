/*
 * Applies the outcome of DeleteFilesTask to its fragment: it lowers the total and selected size
 * counters, records a stat, and either reports the freed space or names the missing files before
 * refreshing the view.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.text.TextUtils;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DensityUtil;

final class DeleteFinishedRunnable implements Runnable {
    final long cleanedSize;
    final long freedSize;
    final StringBuilder missingNames;
    final DeleteFilesTask task;

    DeleteFinishedRunnable(DeleteFilesTask task, long freeSize, long cleanedSize, StringBuilder deletedFiles) {
        this.task = task;
        this.freedSize = freeSize;
        this.cleanedSize = cleanedSize;
        this.missingNames = deletedFiles;
    }

    @Override
    public final void run() {
        this.task.fragment.totalSize -= this.freedSize;
        this.task.fragment.selectedSize -= this.cleanedSize;
        // The stat is recorded only when both the category and the action are non-empty.
        if (!(TextUtils.isEmpty(this.task.statCategory) || TextUtils.isEmpty(this.task.statAction))) {
            StatManager.getInstance().recordWithSub(this.task.statCategory, this.task.statAction, DensityUtil.formatSize(this.freedSize));
        }
        if (this.freedSize > 0) {
            PkgsFragment.showCleanedSize(this.task.fragment, this.freedSize);
        } else if (this.missingNames.length() > 0) {
            DensityUtil.showToast(this.missingNames.substring(0, this.missingNames.length() - 1) + "不存在");
        }
        this.task.fragment.refreshView();
    }
}
