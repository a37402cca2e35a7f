/*
 * Clears stored data on the thread type the fragment passes, then hands the freed size to
 * CacheClearedTask on the UI thread, which turns it into a toast.
 */
package cn.brivovia.gamemanager.settings.genericsetting;

import cn.brivovia.library.storage.cache.CacheManager;
import cn.brivovia.library.storage.simple.SimpleStorage;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

final class ClearCacheTask extends BaseTask {
    final CommonSettingsFragment commonFragment;

    ClearCacheTask(CommonSettingsFragment owner, ThreadType threadType, TaskPriority runInner) {
        super(threadType, runInner);

        this.commonFragment = owner;
    }

    @Override
    public final void run() {
        SimpleStorage.getInstance();
        // Search history is removed from default simple storage before the cache itself is
        // cleared.
        SimpleStorage.getDefault().remove("search_history");
        long saved = CacheManager.clearCache(this.commonFragment.app);
        // The result goes out as a separate UI-thread task; the string only labels where the task
        // came from.
        TaskExecutor.execute(new CacheClearedTask(this, "CommonSettingsFragment[onClick#run]", ThreadType.UI, saved));
    }
}
