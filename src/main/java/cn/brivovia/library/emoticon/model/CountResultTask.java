package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Hands the number of collected emoticons to the caller's callback on the thread it runs on.
 */
final class CountResultTask extends BaseTask {
    final CountTask task;
    final int count;

    CountResultTask(CountTask task, ThreadType threadType, int count) {
        super(threadType);
        this.task = task;
        this.count = count;
    }

    @Override
    public final void run() {
        if (this.task.callback != null) {
            this.task.callback.onSuccess(this.count);
        }
    }
}
