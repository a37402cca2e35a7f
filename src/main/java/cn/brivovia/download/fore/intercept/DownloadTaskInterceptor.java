package cn.brivovia.download.fore.intercept;

import android.os.Bundle;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;

/**
 * Runs after a download task has started; the first one in the chain that can handle the task
 * handles it (see {@link DownloadInterceptorChain#handlePostDownload}).
 */
public interface DownloadTaskInterceptor {

    boolean canHandle(DownLoadItemDataWrapper wrapper, Bundle data);

    void handle(DownLoadItemDataWrapper wrapper, Bundle data);
}
