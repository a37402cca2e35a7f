package cn.brivovia.framework.adapter;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Deletes download records off the main thread: {@link DeleteRecordOnlyTask} drops the record
 * alone, {@link DeleteAppAndRecordTask} the record with its downloaded file.
 */
public final class DownloadRecordManager {

    public void deleteRecord(DownloadRecord record, boolean withApp) {
        if (withApp) {
            TaskExecutor.execute(new DeleteAppAndRecordTask(this, "className:DownloadRecordManager,method:deleteRecord", ThreadType.IO, record));
        } else {
            TaskExecutor.execute(new DeleteRecordOnlyTask(this, "className:DownloadRecordManager,method:deleteRecord", ThreadType.IO, record));
        }
    }
}
