/*
 * Pairs a time-of-day gate for showing with a ten-second throttle for triggering; the throttle
 * stores its timestamp each time it passes.
 */
package cn.brivovia.gamemanager.modules.notice.condition;

import java.util.Calendar;

import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.status.GlobalContext;

/**
 * 通知前置检查条件
 */
public class TimeCondition implements NotifyCondition {

    /**
     * 升级通知显示时间的配置键
     */
    public static final String UPGRADE_TIME_KEY = "desktop_upgrade_notification_time";
    public static final String TRIGGER_TIME_KEY = "key_trigger_request_time";

    @Override
    public boolean canShowNow() {
        // The hour threshold comes from settings, default 9. At 8:59 the hour is 8, which is below
        // 9, so nothing shows; from 9:00 on the check passes.
        int upgradeTime = SettingsStore.getInstance().get(UPGRADE_TIME_KEY, Integer.valueOf(9)).intValue();
        Calendar calendar = Calendar.getInstance();

        if (calendar.get(Calendar.HOUR_OF_DAY) < upgradeTime) {
            // 当前小时早于配置的时间，不显示通知
            return false;
        }
        return true;
    }

    @Override
    public boolean canTrigger() {
        // 频率限制：10秒之内不触发两次
        long lastTime = GlobalContext.getInstance().getStorage().getLong(TRIGGER_TIME_KEY, 0L);
        if ((System.currentTimeMillis() - lastTime) < 10 * 1000) {
            return false;
        }
        // Storing the time here makes each passing call use up the window: a call 4 s later
        // returns false and keeps the old time, while a call 10 s later passes and restarts it.
        GlobalContext.getInstance().getStorage().putLong(TRIGGER_TIME_KEY, System.currentTimeMillis());
        return true;
    }
}
