package cn.brivovia.modules.forum.view.widget;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Reports a failed captcha download to the caller, on the UI thread.
 */
final class CaptchaImageErrorTask extends BaseTask {
    final CaptchaImageDownloadCallback owner;

    CaptchaImageErrorTask(CaptchaImageDownloadCallback owner, String name, ThreadType threadType) {
        super(name, threadType);
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (owner.task.callback != null) {
            owner.task.callback.onError(new Exception("captcha image download failed"));
        }
    }
}
