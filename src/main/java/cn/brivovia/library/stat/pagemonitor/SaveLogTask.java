/*
 * Background task that inserts one encrypted batch from PageMonitor.flushLogs as a new stats row.
 */
package cn.brivovia.library.stat.pagemonitor;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.stat.tracking.StatEntry;
import cn.brivovia.library.stat.upload.StatDao;

final class SaveLogTask extends BaseTask {

    final PageMonitor owner;
    final byte[] data;
    final int type;

    SaveLogTask(PageMonitor owner, ThreadType runThreadType, byte[] data, int type) {
        super(runThreadType);
        this.owner = owner;
        this.data = data;
        this.type = type;
    }

    @Override
    public final void run() {
        StatDao dao = (StatDao) DbManager.getDao(StatDao.class);
        // The row carries the encrypted bytes, the type passed in, and the current time in
        // milliseconds.
        StatEntry entity = new StatEntry(0, data, type, System.currentTimeMillis());
        dao.insert(entity);
    }
}
