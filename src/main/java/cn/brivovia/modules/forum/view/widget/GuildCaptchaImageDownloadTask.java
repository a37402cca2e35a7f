/*
 * Background task that downloads a guild captcha image for captchaKey into an in-memory stream
 * from the host of server entry 2. The same stream goes to GuildCaptchaImageDownloadCallback,
 * which turns the collected bytes into a bitmap or an error for callback when the download ends.
 * BaseTask receives the caller's thread type and priority.
 */
package cn.brivovia.modules.forum.view.widget;

import cn.brivovia.library.network.net.config.ServerConfig;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DownloadUtils;

import java.io.ByteArrayOutputStream;

final class GuildCaptchaImageDownloadTask extends BaseTask {
    final String captchaKey;
    final CaptchaManager.CaptchaCallback callback;

    GuildCaptchaImageDownloadTask(ThreadType threadType, TaskPriority priority, String key, CaptchaManager.CaptchaCallback captchaCallback) {
        super(threadType, priority);
        this.captchaKey = key;
        this.callback = captchaCallback;
    }

    @Override
    public final void run() {
        String url = ServerConfig.getServer(2).getHost() + "/guild/getCaptchaImage?captchaKey=" + this.captchaKey;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DownloadUtils.downloadToStream(url, byteArrayOutputStream, 3, new GuildCaptchaImageDownloadCallback(this,
                byteArrayOutputStream));
    }
}
