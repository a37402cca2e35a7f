/*
 * Deletes, on the IO thread, the stored emoticons whose codes RequestBundleCallback received. It
 * then posts ExistResultTask to the UI thread, carrying whether any were deleted.
 */
package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.ResultCallback;

final class CountExistTask extends BaseTask {
    final EmoticonManager manager;
    final String[] codes;
    final ResultCallback callback;

    CountExistTask(EmoticonManager manager, ThreadType threadType, TaskPriority priority, String[] codes, ResultCallback callback) {
        super(threadType, priority);
        this.manager = manager;
        this.codes = codes;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // True only when deleteEmoticons reports at least one row; zero rows gives false.
        boolean result = this.manager.emoticonDao.deleteEmoticons(this.codes) > 0;
        BaseTask resultTask = new ExistResultTask(this, ThreadType.UI, result);
        TaskExecutor.post(resultTask);
    }
}
