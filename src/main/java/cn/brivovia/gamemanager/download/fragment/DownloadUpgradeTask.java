/*
 * Background task that installs the app of one download record, chosen by record id, on the thread
 * type given at construction.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.notify.FloatNotifyUtil;

final class DownloadUpgradeTask extends BaseTask {
    final DownloadUpgradeFragment fragment;
    final int recordId;

    DownloadUpgradeTask(DownloadUpgradeFragment downloadUpgradeFragment, ThreadType threadType, int i) {
        super(threadType);
        this.fragment = downloadUpgradeFragment;
        this.recordId = i;
    }

    @Override
    public final void run() {
        // Float notifications are switched off before the record is even looked up, so this
        // happens even when no record is found.
        FloatNotifyUtil.setDisabled(true);
        DownloadRecord record = DownloadHelper.getRecord(this.recordId);
        // An id with no stored record ends the task without installing anything.
        if (record != null) {
            DownloadHelper.installApp(record, "zmtx");
        }
    }
}
