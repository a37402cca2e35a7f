/*
 * Gates desktop cards on app state: showing needs the app in the background and no floating
 * notification already on screen, while triggering only needs the background.
 */
package cn.brivovia.gamemanager.modules.notice.condition;

import cn.brivovia.library.notify.FloatNotifyManager;
import cn.brivovia.library.status.ActivityStatusManager;

public class SessionCondition implements NotifyCondition {

    @Override
    public boolean canShowNow() {
        // 如果自己在前台，则不再显桌面卡片
        if (ActivityStatusManager.getInstance().isAppForeground()) return false;

        if (FloatNotifyManager.getInstance().isShowing()) {
            return false;
        }

        return true;
    }

    @Override
    public boolean canTrigger() {
        return !ActivityStatusManager.getInstance().isAppForeground();
    }
}
