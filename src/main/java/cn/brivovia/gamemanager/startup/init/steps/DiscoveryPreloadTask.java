/*
 * Background task that starts the discovery and combine data requests through its
 * HomeDataInitTask. It then schedules a launch-time upload 3000 ms later when the stored last
 * launch time is not today.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DateTimeUtil;

// 发现页预加载
final class DiscoveryPreloadTask extends BaseTask {
    final HomeDataInitTask owner;

    DiscoveryPreloadTask(HomeDataInitTask task, ThreadType type, TaskPriority level) {
        super(type, level);
        this.owner = task;
    }

    @Override
    public final void run() {
        HomeDataInitTask.requestDiscoveryPreload(this.owner);
        HomeDataInitTask owner = this.owner;
        // The stored time is written only when the upload request succeeds, so a failed upload is
        // tried again on a later launch. When no time is stored, 0 is checked.
        if (DateTimeUtil.isNotToday(StartupPreferences.getInstance().getStore().get("pref_last_launch_time", 0L))) {
            TaskExecutor.executeDelayed(3000, new LaunchTimeUploadTask(owner));
        }
    }

}
