/*
 * Removes confirmed stat records from the stat table, on the thread type and priority handed to
 * BaseTask.
 */
package cn.brivovia.library.stat.tracking;

import cn.brivovia.library.stat.upload.StatDao;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Deletes the stored records that the server confirmed, e.g. ids "(1,2,3)".
 */
final class StatIdsTask extends BaseTask {
    private final StatManager manager;
    private final String statIds;

    StatIdsTask(StatManager manager, ThreadType threadType, TaskPriority priority, String statIds) {
        super(threadType, priority);
        this.manager = manager;
        this.statIds = statIds;
    }

    @Override
    public void run() {
        // A null or blank id list deletes nothing; StatDao.deleteByIds does the parsing.
        DbManager.get(StatDao.class).deleteByIds(statIds);
    }
}
