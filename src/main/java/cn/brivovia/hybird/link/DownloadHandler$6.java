package cn.brivovia.hybird.link;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.util.DownloadStatReporter;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;

/**
 * Result listener for the download started from a link; it reports the start through
 * DownloadStatReporter and shows a toast only when the task check succeeded.
 */
class DownloadHandler$6 extends IResultListener
{
    DownloadHandler$6(DownloadHandler handler) { super(); }

    @Override public void onResult(Bundle bundle)
    {
        boolean success = bundle.getBoolean("bundle_download_task_check_success");

        DownLoadItemDataWrapper item = (DownLoadItemDataWrapper) bundle.getParcelable("bundle_download_item_data_wrapper");
        if (success)
            DensityUtil.showToast(item.getGameName() + "启动下载");

        // A non-empty stored message id switches to the report variant that carries it; an empty
        // or absent value uses the plain report.
        String fromMsgId = AppVersionStep.getInstance().getStorage().getString("pref_from_msg_id", "");
        if (TextUtils.isEmpty(fromMsgId))
            DownloadStatReporter.reportWrapperError("btn_down", item,  "");
        else
            DownloadStatReporter.reportWrapperErrorFrom("btn_down", item, "", fromMsgId);
    }
}
