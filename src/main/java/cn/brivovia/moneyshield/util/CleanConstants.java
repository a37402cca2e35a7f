/*
 * Holds the event name strings used as the event argument when reporting, plus SizeAccumulator,
 * which keeps running byte totals for four junk categories (cache, APK, log and residual) during a
 * scan.
 */
package cn.brivovia.moneyshield.util;

public class CleanConstants {
    public static final String GRZY = "grzy";
    public static final String ZMTZ = "zmtz";
    public static final String XZGX = "xzgx";
    public static final String WFXZ = "wfxz";
    public static final String XZSB = "xzsb";
    public static final String AZSB = "azsb";
    public static final String SZ = "sz";
    public static final String DOWNLOAD_CHECK = "download_check";
    public static final String INSTALL_CHECK = "install_check";
    public static final String CLEAN_PAGE = "clean_page";

    public static void reportEvent(String event) {
    }

    public static void reportSizeEvent(long memory, long cache, long apk, long log, long jieyu, String event, long count, int type) {
    }

    public static void reportScoreEvent(float score, float storageRatio, float memoryRatio, int type, String event) {
    }

    public static void reportSizeSummary(long usedSpace, long downloadSize, long residualSize, long installSize, String event) {
    }

    public static void reportRateEvent(float totalSpace, float freeSpace, float usedSpace, float score, int type, String event, float startValue, float endValue) {
    }

    /**
     * Each add call adds to its own total, starting from 0, and there is no reset, so use a new
     * instance for each scan. There is no locking, so one instance must not be updated from
     * several threads at once.
     */
    public static class SizeAccumulator {
        private long cacheSize = 0L;
        private long apkSize = 0L;
        private long logSize = 0;
        private long residualSize = 0;

        public void addCacheSize(long size) {
            cacheSize += size;
        }

        public void addApkSize(long size) {
            apkSize += size;
        }

        public void addLogSize(long size) {
            logSize += size;
        }

        public void addResidualSize(long size) {
            residualSize += size;
        }

        public long getCacheSize() {
            return cacheSize;
        }

        public long getApkSize() {
            return apkSize;
        }

        public long getLogSize() {
            return logSize;
        }

        public long getResidualSize() {
            return residualSize;
        }
    }
}
