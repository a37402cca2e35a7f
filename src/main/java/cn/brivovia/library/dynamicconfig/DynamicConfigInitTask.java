package cn.brivovia.library.dynamicconfig;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Asks the server for the config changed since the last check.
 */
final class DynamicConfigInitTask extends BaseTask {
    final DynamicConfigCenter center;

    DynamicConfigInitTask(DynamicConfigCenter center, String from, ThreadType type) {
        super(from, type);
        this.center = center;
    }

    @Override
    public final void run() {
        center.loader.requestServerConfig();
    }
}
