package cn.brivovia.library.uilib.adapter.downloadbtn;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * The result listener of a download start ("download_start_download_app"): it reads the wrapper
 * and the check result and hands them on. A passed check goes to performDownload (after
 * onPermitDownload when the user let it go on past the shown tips); a result without a check
 * (the download was started straight away) goes to forceStartDownload; a failed check stops here.
 */
public abstract class DownLoadInterceptor extends IResultListener {

    public abstract void forceStartDownload(DownLoadItemDataWrapper wrapper);

    public abstract void onPermitDownload(DownLoadItemDataWrapper wrapper);

    public abstract void performDownload(DownLoadItemDataWrapper wrapper);

    @Override
    public void onResult(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        DownLoadItemDataWrapper wrapper = bundle.getParcelable("bundle_download_item_data_wrapper");
        if (!bundle.containsKey("bundle_download_task_check_success")) {
            forceStartDownload(wrapper);
        } else if (bundle.getBoolean("bundle_download_task_check_success")) {
            if (bundle.getBoolean("had_show_tips")) {
                onPermitDownload(wrapper);
            }
            performDownload(wrapper);
        }
    }
}
