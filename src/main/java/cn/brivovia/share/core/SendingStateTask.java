package cn.brivovia.share.core;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Marks a platform's share as sending once the share has been handed to the target app.
 */
final class SendingStateTask extends BaseTask {
    final AbstractPlatform platform;

    SendingStateTask(AbstractPlatform platform, String name, ThreadType threadType) {
        super(name, threadType);
        this.platform = platform;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.platform.state = ShareState.SENDING;
    }
}
