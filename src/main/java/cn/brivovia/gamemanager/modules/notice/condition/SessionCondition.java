package cn.brivovia.gamemanager.modules.notice.condition;

import cn.brivovia.gamemanager.modules.notice.NoticeManager;
import cn.brivovia.library.status.ActivityStatusManager;

public class SessionCondition implements NotifyCondition {

    @Override
    public boolean canShowNow() {
        // 如果自己在前台，则不再显桌面卡片
        if (ActivityStatusManager.getInstance().isAppForeground()) return false;

        if (NoticeManager.getInstance().isShowing()) {
            return false;
        }

        return true;
    }

    @Override
    public boolean canTrigger() {
        return !ActivityStatusManager.getInstance().isAppForeground();
    }
}
