package cn.brivovia.library.util;

import android.os.SystemClock;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * Times the home session: from the home page being built until it is destroyed.
 */
public final class SessionTimer {

    private static long startTime;

    private SessionTimer() {
    }

    public static synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Ends the session and logs its length; a stop without a start is ignored.
     */
    public static synchronized void stop() {
        if (startTime > 0) {
            StatLogger.info("SessionTimer# home session lasted %d ms", SystemClock.elapsedRealtime() - startTime);
            startTime = 0;
        }
    }
}
