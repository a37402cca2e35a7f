package cn.brivovia.library.stat.perf;

import cn.brivovia.library.stat.tracking.StatManager;

/**
 * Records how long a security-guard call took, in which mode, and whether it gave a value.
 */
public final class SecurityCostStat {
    private SecurityCostStat() {
    }

    public static void record(int mode, long costMillis, boolean success) {
        StatManager.getInstance().recordWithThree("security_cost", String.valueOf(mode), String.valueOf(costMillis),
                success ? "1" : "0");
    }
}
