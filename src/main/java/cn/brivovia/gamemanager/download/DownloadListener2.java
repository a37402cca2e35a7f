/*
 * Download callback whose onStart is routed to onPrepare, so implementers handle the start of a
 * task in onPrepare.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.download.core.DownloadCallback;

/**
 * 下载任务回调：DownloadManagerThread 的任务开始时回调 onPrepare，其余回调同 DownloadCallback
 */
public interface DownloadListener2 extends DownloadCallback {

    /**
     * 任务已交给下载器，准备开始下载
     */
    void onPrepare();

    @Override
    default void onStart() {
        onPrepare();
    }
}
