/*
 * Task that starts the activity named by a class name, passing the stored mode and 2000 to
 * SystemUtil.startActivity. The taskName field holds that class name, not the task label.
 */
package cn.brivovia.library.util;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class DelayedCallTask extends BaseTask {
    final String taskName;
    final int mode;
    DelayedCallTask(String taskLabel, ThreadType threadType, String activityClassName, int mode) {
        super(taskLabel, threadType);
        this.taskName = activityClassName;
        this.mode = mode;
    }
    @Override
    public final void run() {
        SystemUtil.startActivity(taskName, null, mode, 2000);
    };
}
