/*
 * Watches for the first download rather than handling any task. canHandle does the work and always
 * returns false, so the chain moves on to the next entry.
 */
package cn.brivovia.download.fore.intercept;

import android.os.Bundle;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.status.GlobalContext;

public class FirstDownloadInterceptor implements DownloadTaskInterceptor {

    @Override
    public boolean canHandle(DownLoadItemDataWrapper wrapper, Bundle data) {

        // 第一次启动下载开始任务
        boolean firstDownload = GlobalContext.getInstance().getStorage().get("prefs_key_first_download", true);
        // The flag defaults to true when it was never stored. While it reads true, every call
        // saves the current time and broadcasts a first-download notification with an empty
        // Bundle.
        if (firstDownload) {
            // 保存第一次下载的时间
            GlobalContext.getInstance().getStorage().put(
                    "prefs_key_first_download_time", System.currentTimeMillis());
            Framework.getInstance().getEnvironment()
                    .sendNotification(Notification2.create("base_biz_first_download_task_start",
                            new BundleBuilder()
                                    .build()
                    ));
        }

        return false;
    }

    @Override
    public void handle(DownLoadItemDataWrapper wrapper, Bundle data) {

    }
}
