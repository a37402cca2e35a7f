/*
 * Background task that sends the download_delete_download_app_and_record request for one
 * DownloadRecord with bundle_only_db set to false; DeleteRecordOnlyTask sends the same request
 * with the flag set to true. run packs the record as a parcelable under download_record and sends
 * it through the framework app context.
 */
package cn.brivovia.framework.adapter;

import android.os.Bundle;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class DeleteAppAndRecordTask extends BaseTask {

    final DownloadRecordManager owner;

    final DownloadRecord record;

    DeleteAppAndRecordTask(DownloadRecordManager manager, String threadName, ThreadType threadType, DownloadRecord record) {
        super(threadName, threadType);

        this.owner = manager;
        this.record = record;
    }

    @Override
    public final void run() {
        Bundle data = new Bundle();
        data.putParcelable("download_record", this.record);
        data.putBoolean("bundle_only_db", false);

        GenericFramework.getInstance().getAppContext().sendRequest(
                "download_delete_download_app_and_record",
                data);
    }
}
