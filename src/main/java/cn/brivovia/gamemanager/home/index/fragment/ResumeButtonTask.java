/*
 * Posted task that sets the notice button text for resuming downloads, then shows the
 * unfinished-download message.
 */
package cn.brivovia.gamemanager.home.index.fragment;

final class ResumeButtonTask implements Runnable {
    final String message;
    final DownloadFloatNotifier notifier;

    ResumeButtonTask(DownloadFloatNotifier notifier, String message) {
        this.notifier = notifier;
        this.message = message;
    }

    @Override
    public final void run() {
        this.notifier.fragment.uninstallNoticeView.setBtnText("继续下载");
        this.notifier.fragment.uninstallNoticeView.showMessage(this.message);
    }
}
