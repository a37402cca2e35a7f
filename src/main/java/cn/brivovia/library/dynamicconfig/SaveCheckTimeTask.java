/*
 * Background task that writes a check time to the key-value store under the same key the loader
 * and center read, so later starts compare against it.
 */
package cn.brivovia.library.dynamicconfig;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class SaveCheckTimeTask extends BaseTask {
    final long checkTime;
    final DynamicConfigLoader loader;

    SaveCheckTimeTask(DynamicConfigLoader dynamicConfigLoader, String from, ThreadType type, long checkTime2) {
        super(from, type);
        this.loader = dynamicConfigLoader;
        this.checkTime = checkTime2;
    }

    @Override
    public final void run() {
        this.loader.simpleStorage.putLong("prefs_dynamic_config_last_check_time", this.checkTime);
    }
}
