package cn.brivovia.library.util;

/**
 * Whether a stored time is too old.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Whether more than the given number of hours have passed since time (ms); a negative time
     * never expires.
     */
    public static boolean isExpired(long time, int hours) {
        return time >= 0 && System.currentTimeMillis() - time > hours * 60L * 60L * 1000L;
    }
}
