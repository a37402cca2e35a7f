package cn.brivovia.share.core;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

/**
 * First step of a pull-up share, off the UI thread: fills defaults, loads the thumbnail and
 * shortens the URLs, then hands over to DoShareTask on the UI thread.
 */
final class ShowWindowTask extends BaseTask {
    final AbstractPlatform platform;

    ShowWindowTask(AbstractPlatform platform, ThreadType threadType, TaskPriority priority) {
        super("AbstractPlatform[showWindow]", threadType, priority);
        this.platform = platform;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.platform.prepareAndShare();
        TaskExecutor.execute(new DoShareTask(this, "AbstractPlatform[doShare]", ThreadType.UI));
    }
}
