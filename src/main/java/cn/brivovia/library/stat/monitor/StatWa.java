package cn.brivovia.library.stat.monitor;

import cn.brivovia.library.stat.wa.SoLoadStat;

/**
 * Reports a native library that failed to load.
 */
public final class StatWa {
    private StatWa() {
    }

    public static void report(String soName) {
        SoLoadStat.onLoadFailed(soName);
    }
}
