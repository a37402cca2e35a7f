/*
 * Counts the collected emoticons through the manager's dao off the UI thread. It posts the count
 * to the UI thread in a CountResultTask, which keeps this task so it can reach the callback.
 */
package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.ResultCallback;

public final class CountTask extends BaseTask {
    final EmoticonManager manager;
    final ResultCallback callback;

    public CountTask(EmoticonManager manager, ThreadType threadType, TaskPriority priority, ResultCallback callback) {
        super(threadType, priority);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int count = this.manager.emoticonDao.countEmoticons();
        BaseTask resultTask = new CountResultTask(this, ThreadType.UI, count);
        TaskExecutor.post(resultTask);
    }
}
