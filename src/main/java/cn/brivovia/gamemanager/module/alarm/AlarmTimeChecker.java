package cn.brivovia.gamemanager.module.alarm;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;

public final class AlarmTimeChecker {

    /**
     * Returns true when at least the interval, less a 30 s tolerance, has
     * passed since the time stored under the key.
     *
     * @param key          preference key of the last time
     * @param delay        not used
     * @param intervalTime interval in milliseconds
     */
    public static boolean isIntervalElapsed(String key, long delay, long intervalTime) {
        // A missing key reads as 0, so the gap is huge and the check passes.
        long lastTime = AppVersionStep.getInstance().getPreferences().getLong(key, 0L);
        long currentTime = System.currentTimeMillis();
        long gap = currentTime - lastTime;
        long delayTime = 30 * 1000;
        // For example, with a 60000 ms interval, a 30000 ms gap already counts as elapsed.
        return gap >= intervalTime - delayTime;
    }
}
