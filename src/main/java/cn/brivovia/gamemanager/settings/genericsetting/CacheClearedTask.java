/*
 * Shows the result of a cache clear as a toast; ClearCacheTask queues it on the UI thread.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

final class CacheClearedTask extends BaseTask {
    final ClearCacheTask clearCacheTask;
    final long freedSize;

    CacheClearedTask(ClearCacheTask owner, String runInnerSource, ThreadType threadType, long freedSize) {
        super(runInnerSource, threadType);
        this.clearCacheTask = owner;
        this.freedSize = freedSize;
    }

    @Override
    public final void run() {
        // Skips the toast while the app is in the background.
        if (DensityUtil.isAppInForeground(clearCacheTask.commonFragment.app, clearCacheTask.commonFragment.app.getPackageName())) {
            // A freed size of 0 or below gets the fixed finish text; a positive size is formatted
            // into the message.
            if (freedSize <= 0) {
                DensityUtil.showToastById(R.string.clean_cache_finish);
            } else {
                DensityUtil.showToast("清除缓存完成,释放了" + DensityUtil.formatSize(freedSize) + "空间");
            }
        }
    }
}
