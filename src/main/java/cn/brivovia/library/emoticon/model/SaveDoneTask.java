package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Hands the saved emoticon list to the caller's callback once the database transaction is done.
 */
final class SaveDoneTask extends BaseTask {
    final SaveEmoticonsTask task;

    SaveDoneTask(SaveEmoticonsTask task, ThreadType threadType) {
        super(threadType);
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.task.callback != null) {
            this.task.callback.onSuccess(this.task.emoticons);
        }
    }
}
