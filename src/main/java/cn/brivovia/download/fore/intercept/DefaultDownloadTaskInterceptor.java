package cn.brivovia.download.fore.intercept;

import android.os.Bundle;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.library.util.ToastUtil;

/**
 * The last of the chain: tells the user that the download has started.
 */
public class DefaultDownloadTaskInterceptor implements DownloadTaskInterceptor {

    @Override
    public boolean canHandle(DownLoadItemDataWrapper wrapper, Bundle data) {
        return wrapper != null;
    }

    @Override
    public void handle(DownLoadItemDataWrapper wrapper, Bundle data) {
        ToastUtil.showToast("已开始下载");
    }
}
