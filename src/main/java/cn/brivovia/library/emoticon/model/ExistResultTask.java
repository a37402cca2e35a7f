package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Tells the caller whether any of the given emoticons was removed from the local collection.
 */
final class ExistResultTask extends BaseTask {
    final CountExistTask task;
    final boolean result;

    ExistResultTask(CountExistTask task, ThreadType threadType, boolean result) {
        super(threadType);
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        if (this.task.callback != null) {
            this.task.callback.onSuccess(this.result);
        }
    }
}
