package cn.brivovia.library.stat.tracking;

/**
 * The stat queue under the name some callers use: {@link #getInstance()} is the
 * {@link StatManager}.
 */
public final class StatTracker {
    private StatTracker() {
    }

    public static StatManager getInstance() {
        return StatManager.getInstance();
    }
}
