/*
 * Task that stores one JSON table of the center in the startup preferences, under a key built from
 * the user id and the table key.
 */
package cn.brivovia.modules.star;

import cn.brivovia.gamemanager.startup.init.env.StartupEnvironment;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadMode;

/**
 * Writes one table of the center (as JSON) under the given user's key.
 */
final class SaveDataTask extends BaseTask {
    final StarNotificationCenter center;
    /**
     * Fixed at creation, so later user changes do not affect it.
     */
    final String userId;
    final String key;
    final String json;

    SaveDataTask(StarNotificationCenter center, String name, ThreadMode mode, String userId, String key, String json) {
        super(name, mode);
        this.center = center;
        this.userId = userId;
        this.key = key;
        this.json = json;
    }

    @Override
    public final void run() {
        // For user 42 and key observer_data_map, the key is
        // 42_star_notification_center_observer_data_map.
        String storeKey = String.format("%s_%s_%s", userId, "star_notification_center", key);
        StartupEnvironment.getInstance().getPreferences().putString(storeKey, json);
    }
}
