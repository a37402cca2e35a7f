/*
 * Task that points the center at the current user, replaces its observer and observable tables
 * with those stored for that user, then notifies observers.
 */
package cn.brivovia.modules.star;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadMode;
import cn.brivovia.modules.account.AccountHelper;

import java.util.Map;

/**
 * Reads the current user's saved observer and observable tables into the center.
 */
final class LoadDataTask extends BaseTask {
    final StarNotificationCenter center;

    LoadDataTask(StarNotificationCenter center, String name, ThreadMode mode) {
        super(name, mode);
        this.center = center;
    }

    @Override
    public final void run() {
        center.userId = String.valueOf(AccountHelper.getCurrentUcid());
        center.initObserverCollections();
        Map observerData = center.loadDataMap("observer_data_map");
        Map observableData = center.loadDataMap("observable_data_map");
        // Clearing before putAll drops any entries not in the stored table while keeping the same
        // map objects.
        center.observerData.clear();
        center.observerData.putAll(observerData);
        center.observableData.clear();
        center.observableData.putAll(observableData);
        // Runs only after both tables are refilled.
        center.notifyObservers();
    }
}
