package cn.brivovia.gamemanager.business.common.alarm;

import cn.brivovia.library.status.GlobalContext;

public final class AlarmTimeUtil {

    private AlarmTimeUtil() {
    }

    /**
     * Returns true when at least the interval, less a 30 s tolerance, has passed since the time
     * stored under the key in the app storage (a missing key reads as 0, so the check passes).
     *
     * @param delay not used
     */
    public static boolean isIntervalPassed(String key, long delay, long intervalTime) {
        long lastTime = GlobalContext.getInstance().getStorage().getLong(key, 0L);
        long gap = System.currentTimeMillis() - lastTime;
        return gap >= intervalTime - 30 * 1000;
    }
}
