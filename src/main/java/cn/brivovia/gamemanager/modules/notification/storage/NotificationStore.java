/*
 * Wraps the notification DAO for reminder rows and ties those rows to alarms in
 * NotificationManager2, keyed by rowId. Single-row reads and deletes go straight to the DAO, while
 * cancelAll, removeExpired and rescheduleAll load every row and walk through them. rescheduleAll
 * is the full pass: it cancels each row's alarm, deletes rows whose giftTime has passed, and
 * schedules the rest again for the current account.
 */
package cn.brivovia.gamemanager.modules.notification.storage;

import android.app.Application;

import java.util.List;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.modules.notification.NotificationManager2;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;

/**
 * 数据库中存储的通知提醒信息
 */
public class NotificationStore {

    private NotifyDao dao;

    public NotificationStore() {
        dao = ReflectiveInstanceCache.getOrCreate(NotifyDao.class);
    }


    public NetGameNotificationInfo getById(int _id) {
        return dao.queryById(_id);
    }


    public void deleteById(int _id) {
        dao.deleteById(_id);
    }

    public NetGameNotificationInfo getByTargetId(long targetId) {
        return dao.queryByTarget(targetId);
    }

    public void updateStatus(long targetId, int status) {
        dao.deleteByTargetAndType(targetId, status);
    }

    public void deleteByTargetId(long targetId) {
        dao.deleteByTarget(targetId);
    }


    private List<NetGameNotificationInfo> loadAll() {
        return dao.queryAll();
    }

    /**
     * Only cancels the alarms; the rows themselves stay in the database.
     */
    public void cancelAll() {
        List<NetGameNotificationInfo> list = loadAll();
        for (NetGameNotificationInfo info : list) {
            cancelNotification(info.rowId);
        }
    }

    /**
     * 删除已经过期的礼包信息
     */
    public void removeExpired() {

        // Removes rows only; no alarm is cancelled for them here, unlike in rescheduleAll.
        List<NetGameNotificationInfo> list = loadAll();
        if (list == null) {
            return;
        }
        for (NetGameNotificationInfo info : list) {
            // A giftTime equal to the current millisecond is kept; only strictly earlier times are
            // removed.
            if (info.giftTime < System.currentTimeMillis()) {
                dao.deleteByTarget(info.targetId);
            }
        }
    }

    public void rescheduleAll() {
        List<NetGameNotificationInfo> list = loadAll();
        if (list == null) {
            return;
        }
        Application context = GlobalContext.getInstance().getApplication();
        // The account is read once, so every row in this pass is compared with the same uid; for
        // example, when logged in as uid 5, rows with uid 5 or 0 are scheduled, and a row with uid
        // 7 is kept but left unscheduled.
        int accountId = AccountFacade.getService().getUid();
        for (final NetGameNotificationInfo info : list) {
            // Cancelling first means any row that is then skipped, whether expired or owned by
            // another account, has no alarm left after the pass.
            cancelNotification(info.rowId);
            /**
             * 时间已过的直接删除
             */
            if (info.giftTime < System.currentTimeMillis()) {
                dao.deleteByTarget(info.targetId);
                continue;
            }
            /**
             * 登录的账号与通知信息关联的账号相同（或未关联账号）才进行提醒
             */
            if (info.uid == accountId || info.uid == 0) {
                // Rows deleted above as expired never reach this point, so no alarm is set for a
                // time in the past.
                NotificationManager2.getInstance().schedule(info.giftTime, info.rowId);
            }
        }
    }

    public void cancelNotification(final int _id) {
        NotificationManager2.getInstance().cancel(_id);
    }
}
