package cn.brivovia.library.stat.wa;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Records native libraries that failed to load.
 */
public final class SoLoadStat {
    private SoLoadStat() {
    }

    /**
     * soName: the file that could not be loaded, e.g. "libfoo.so".
     */
    public static void onLoadFailed(String soName) {
        StatManager.getInstance().recordWithSub("so_load_fail", soName, android.os.Build.CPU_ABI);
    }
}
