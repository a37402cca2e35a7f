package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Stores an emoticon the server has accepted into the local collection, then hands it to the
 * caller's callback on the UI thread.
 */
final class EmoticonSaveTask extends BaseTask {
    final EmoticonManager manager;
    final EmoticonInfo emoticon;
    final EmoticonManager.EmoticonCallback callback;

    EmoticonSaveTask(EmoticonManager manager, ThreadType threadType, TaskPriority priority, EmoticonInfo emoticon, EmoticonManager.EmoticonCallback callback) {
        super(threadType, priority);
        this.manager = manager;
        this.emoticon = emoticon;
        this.callback = callback;
    }

    @Override
    public final void run() {
        manager.emoticonDao.addOrUpdate(emoticon);
        TaskExecutor.post(new BaseTask(ThreadType.UI) {
            @Override
            public void run() {
                callback.onSuccess(emoticon);
            }
        });
    }
}
