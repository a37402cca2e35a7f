/*
 * Lazily created process-wide singleton that schedules the notice alarm once, and on each trigger
 * optionally queues an upgrade notice before asking FloatNotifyUtil to show what is queued.
 */
package cn.brivovia.gamemanager.modules.notice.trriger;

import cn.brivovia.gamemanager.modules.notice.pojo.NotifyCmd;
import cn.brivovia.library.notify.FloatNotifyUtil;

/**
 * 桌面公告触发入口：注册定时触发的闹钟，按事件把通知项加入队列并触发一次展示检查。
 */
public class NotifyManager {

    private static class InstanceHolder {
        private static final NotifyManager INSTANCE = new NotifyManager();
    }

    public static NotifyManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Guarded by the synchronized register, so repeated calls schedule the alarm only once for
     * this instance.
     */
    private boolean registered;

    private NotifyManager() {
    }

    /** 注册公告闹钟（核心进程），每次闹钟触发都会走一遍 trigger 流程 */
    public synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        FloatNotifyUtil.scheduleNotifyAlarm();
    }

    /** 按事件触发：UPGRADE 先加入升级提示，然后检查并展示队列中的通知 */
    public void trigger(String cmd) {
        // The constant is the receiver of equals, so a null cmd skips the upgrade step instead of
        // throwing.
        if (NotifyCmd.NOTIFY_CMD_UPGRADE.equals(cmd)) {
            FloatNotifyUtil.addUpgradeNotify();
        }
        FloatNotifyUtil.triggerNotifies();
    }
}
