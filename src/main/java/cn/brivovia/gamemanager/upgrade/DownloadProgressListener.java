/*
 * Turns the download library's byte counts into whole percentages and publishes them to the owning
 * DownloadApkTask for its progress dialog.
 */
package cn.brivovia.gamemanager.upgrade;

import cn.brivovia.library.util.DownloadUtils;

/**
 * 下载apk的进度的回调
 */
final class DownloadProgressListener implements DownloadUtils.DownloadCallback {
    final DownloadApkTask owner;


    DownloadProgressListener(DownloadApkTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(long downloadSize, long count) {
        if (count > 0) {
            // Integer division truncates: 512000 of 2048000 bytes gives 25, and 2047999 of 2048000
            // gives 99.
            owner.publishProgress(new Long[]{100 * downloadSize / count});
        } else {
            // An unknown or zero total reports 0% rather than dividing by zero.
            owner.publishProgress(new Long[]{0L});
        }
    }

    /**
     * Errors and completion are ignored here, and the task's result comes from the return value of
     * DownloadUtils.download.
     */
    @Override
    public final void onError(Exception e) {
    }

    @Override
    public final void onFinish() {
    }
}
