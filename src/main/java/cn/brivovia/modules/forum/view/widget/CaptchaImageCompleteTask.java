package cn.brivovia.modules.forum.view.widget;

import android.graphics.Bitmap;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Hands the decoded captcha image to the caller, on the UI thread; bytes that were not an image
 * count as an error.
 */
final class CaptchaImageCompleteTask extends BaseTask {
    final CaptchaImageDownloadCallback owner;
    final Bitmap bitmap;

    CaptchaImageCompleteTask(CaptchaImageDownloadCallback owner, String name, ThreadType threadType, Bitmap bitmap) {
        super(name, threadType);
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (owner.task.callback == null) {
            return;
        }
        if (bitmap == null) {
            owner.task.callback.onError(new Exception("captcha image is not an image"));
        } else {
            owner.task.callback.onImageLoaded(owner.task.captchaKey, bitmap);
        }
    }
}
