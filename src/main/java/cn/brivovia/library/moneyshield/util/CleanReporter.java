package cn.brivovia.library.moneyshield.util;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Statistics of the junk cleaner: where a clean started, what kinds of junk it found and how the
 * free space changed.
 */
public final class CleanReporter {

    private CleanReporter() {
    }

    /**
     * Byte counts per junk kind, summed while a clean walks the selected items.
     */
    public static final class CleanCounter {
        public long systemCache;
        public long appCache;
        public long apkJunk;
        public long uninstallResidue;
    }

    public static void report(String from) {
        StatManager.getInstance().recordWithTwo("clean_start", from);
    }

    /**
     * Junk found per kind, in KB.
     */
    public static void reportCounter(long systemCacheKb, long appCacheKb, long apkKb, long residueKb, String from) {
        StatManager.getInstance().recordPairs("clean_junk", "from", from,
                "system_cache", String.valueOf(systemCacheKb), "app_cache", String.valueOf(appCacheKb),
                "apk", String.valueOf(apkKb), "residue", String.valueOf(residueKb));
    }

    /**
     * Free space before and after the clean and the total space (MB), the junk sizes, the scan
     * time in seconds and the scan flags.
     */
    public static void reportSummary(long freeBefore, long freeAfter, long total, long selected, long junk, String from, long scanSeconds, int flags) {
        StatManager.getInstance().recordPairs("clean_result", "from", from,
                "free_before", String.valueOf(freeBefore), "free_after", String.valueOf(freeAfter),
                "total", String.valueOf(total), "selected", String.valueOf(selected), "junk", String.valueOf(junk),
                "scan_time", String.valueOf(scanSeconds), "flags", String.valueOf(flags));
    }
}
