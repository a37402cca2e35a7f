/*
 * Receives a downloaded guild captcha image and reports the result to the task's CaptchaCallback.
 * GuildCaptchaImageDownloadTask created the ByteArrayOutputStream, and both the download and
 * onFinish use that same stream, so onFinish reads every byte written. Download errors and decoded
 * bitmaps are passed to tasks queued with ThreadType.UI. A body under the size limit goes straight
 * to the callback's onError.
 */
package cn.brivovia.modules.forum.view.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DownloadUtils;

import java.io.ByteArrayOutputStream;

final class GuildCaptchaImageDownloadCallback implements DownloadUtils.DownloadCallback {
    final GuildCaptchaImageDownloadTask task;
    final ByteArrayOutputStream stream;

    GuildCaptchaImageDownloadCallback(GuildCaptchaImageDownloadTask guildCaptchaImageDownloadTask, ByteArrayOutputStream byteArrayOutputStream) {
        this.task = guildCaptchaImageDownloadTask;
        this.stream = byteArrayOutputStream;
    }

    @Override
    public final void onError(Exception exc) {
        TaskExecutor.execute(new GuildCaptchaImageErrorTask(this, "CouponUtil[downloadCouponImageFromGuild#onError]", ThreadType.UI));
    }

    @Override
    public final void onFinish() {
        byte[] byteArray = stream.toByteArray();
        // a response this small is not a valid image
        if (byteArray.length < 100) {
            if (this.task.callback != null) {
                this.task.callback.onError(new Exception());
            }
        } else {
            // BitmapFactory gives null for bytes it cannot decode, and that null is forwarded
            // unchanged.
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            TaskExecutor.execute(new GuildCaptchaImageCompleteTask(this, "CouponUtil[downloadCouponImageFromGuild#onComplete]", ThreadType.UI, bitmap));
        }
    }

    @Override
    public final void onProgress(long current, long total) {
    }
}
