/*
 * Passes each check result to a ResumeDownloadRunnable that is run as a UI task named
 * resume_download_check. The runnable gets this listener, and through it the handler, together
 * with the reason.
 */
package cn.brivovia.gamemanager.download.dialog;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

/**
 * 把检查结果交给主线程处理：上报，再按结果提示、弹窗或让 handler 继续/重新开始下载
 */
public class DownloadResultListenerImpl implements DownloadResultListener {

    final DownloadResumeHandler handler;

    public DownloadResultListenerImpl(DownloadResumeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(DownloadFailReason reason) {
        TaskExecutor.execute(new ResumeDownloadRunnable(this, "resume_download_check", ThreadType.UI, reason));
    }
}
