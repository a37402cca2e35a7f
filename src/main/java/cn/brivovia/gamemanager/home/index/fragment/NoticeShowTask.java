/*
 * Posted task that shows the prepared install message on the home fragment's notice view, then
 * records a show stat for that notice.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.stat.tracking.StatManager;

final class NoticeShowTask implements Runnable {
    final String message;
    final DownloadFloatNotifier notifier;

    NoticeShowTask(DownloadFloatNotifier notifier, String message) {
        this.notifier = notifier;
        this.message = message;
    }

    @Override
    public final void run() {
        this.notifier.fragment.uninstallNoticeView.showMessage(this.message);
        StatManager.getInstance().recordArgs("block_show", "index_azts");
    }
}
