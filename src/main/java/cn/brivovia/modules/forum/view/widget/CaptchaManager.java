package cn.brivovia.modules.forum.view.widget;

import android.graphics.Bitmap;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Loads captcha images for the verify-code dialog: the client captcha (server 1) or the guild
 * captcha (server 2) of a captcha key. Results arrive on the UI thread.
 */
public final class CaptchaManager {

    private CaptchaManager() {
    }

    public interface CaptchaCallback {

        void onError(Exception e);

        /**
         * @param captchaKey the key the image belongs to
         */
        void onImageLoaded(String captchaKey, Bitmap bitmap);
    }

    public static void loadCaptcha(String captchaKey, CaptchaCallback callback) {
        TaskExecutor.execute(new CaptchaImageDownloadTask(ThreadType.NETWORK, TaskPriority.HIGHER, captchaKey, callback));
    }

    public static void requestCaptcha(String captchaKey, CaptchaCallback callback) {
        TaskExecutor.execute(new GuildCaptchaImageDownloadTask(ThreadType.NETWORK, TaskPriority.HIGHER, captchaKey, callback));
    }
}
