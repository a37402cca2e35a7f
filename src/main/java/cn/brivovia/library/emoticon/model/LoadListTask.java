/*
 * Starts loading the collected emoticons. It reads them from the database through the manager's
 * dao off the UI thread, then posts ListResultTask to the UI thread with the list. That task
 * delivers the list and triggers the server refresh, reading this task's manager and callback
 * fields.
 */
package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.ResultCallback;

import java.util.List;

public final class LoadListTask extends BaseTask {
    final EmoticonManager manager;
    final ResultCallback callback;

    public LoadListTask(EmoticonManager manager, ThreadType threadType, TaskPriority priority, ResultCallback callback) {
        super(threadType, priority);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        List<EmoticonInfo> list = this.manager.emoticonDao.getEmoticons();
        BaseTask resultTask = new ListResultTask(this, ThreadType.UI, list);
        TaskExecutor.post(resultTask);
    }
}
