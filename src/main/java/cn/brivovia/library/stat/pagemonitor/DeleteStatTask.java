/*
 * Background task that deletes uploaded stat rows from the database by id and then logs how many
 * rows went away; UploadCallback queues it after an upload finishes.
 */
package cn.brivovia.library.stat.pagemonitor;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.upload.StatDao;

final class DeleteStatTask extends BaseTask {
    final PageMonitor owner;
    final String ids;

    DeleteStatTask(PageMonitor owner, ThreadType runThreadType, String ids) {
        super(runThreadType);
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public final void run() {
        final StatDao dao = (StatDao) DbManager.getDao(StatDao.class);
        // ids is the parenthesised list built by PageMonitor.formatIdList, such as (3,5).
        final int change = dao.deleteByIds(ids);
        StatLogger.debug("%s statDowhat deleteStatFromDB ids: %s %s deleted", "BehaviorStat#", ids, change);
    }
}
