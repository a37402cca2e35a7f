package cn.brivovia.share.platform;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Prepares the link off the UI thread (defaults and short URL), then copies it on the UI thread.
 */
final class CopyLinkShareTask extends BaseTask {
    final CopyLinkShareChannel channel;

    CopyLinkShareTask(CopyLinkShareChannel channel, ThreadType threadType, TaskPriority priority) {
        super("CopyLinkShareChannel[share]", threadType, priority);
        this.channel = channel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        channel.prepareAndShare();
        TaskExecutor.postMain(new Runnable() {
            @Override
            public void run() {
                channel.doShare(channel.shareParameter);
            }
        });
    }
}
