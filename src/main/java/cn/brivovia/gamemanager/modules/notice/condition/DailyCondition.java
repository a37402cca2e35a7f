/*
 * Limits a notification card to once per calendar day. Both checks read the card's last stored
 * timestamp and pass when it is not from today, or whenever the desktop host is in test mode. With
 * no stored value the default 0 is not today, so a new card passes. Nothing here writes the
 * timestamp.
 */
package cn.brivovia.gamemanager.modules.notice.condition;

import cn.brivovia.gamemanager.business.common.global.DesktopMessageConfig;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.DateUtil;

public class DailyCondition implements NotifyCondition {

    public static final String DAILY_TIME_KEY = "desktop_daily_notification_time";
    public static final String TRIGGER_TIME_KEY = "key_trigger_request_time";
    private final String key;

    public DailyCondition(String daily_card) {
        key = daily_card;
    }

    /**
     * Builds the storage key from the card key and DAILY_TIME_KEY through String.format; both
     * checks read through it.
     */
    public static String keyFor(String daily_card) {
        return String.format("", daily_card, DAILY_TIME_KEY);
    }

    @Override
    public boolean canShowNow() {
        // 每天只显示一次
        long lastTime = GlobalContext.getInstance().getStorage().getLong(keyFor(key), 0L);
        return !DateUtil.isSameDayAsNow(lastTime) || DesktopMessageConfig.desktopHost.isTest();
    }

    @Override
    public boolean canTrigger() {
        // 每天只触发一次
        long lastTime = GlobalContext.getInstance().getStorage().getLong(keyFor(key), 0L);
        return !DateUtil.isSameDayAsNow(lastTime) || DesktopMessageConfig.desktopHost.isTest();
    }
}
