/*
 * Runs on the UI thread when a download record already exists: it closes any dialog and, unless
 * cancelled, toasts the app name with an in-progress suffix.
 */
package cn.brivovia.hybird.link;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DensityUtil;

final class DownloadInProgressTask extends BaseTask
{
    final DownloadHandler owner;
    final String appName;

    DownloadInProgressTask(DownloadHandler handler, String name, ThreadType threadType, String appName)
    {
        super(name, threadType);
        this.owner = handler;
        this.appName = appName;
    }

    @Override public final void run()
    {
        owner.dismissDialog();
        if (!owner.cancelled)
        {
            StringBuilder builder = new StringBuilder();
            // A null app name yields just the suffix.
            builder.append(appName == null ? "" : appName).append("正在下载中");
            DensityUtil.showToast(builder.toString());
        }
    }
}
