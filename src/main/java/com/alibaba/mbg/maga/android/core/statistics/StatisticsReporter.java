package com.alibaba.mbg.maga.android.core.statistics;

import com.alibaba.mbg.maga.android.core.base.wrapper.IMagaStatHelper;

/**
 * Sends call statistics to the app's stat helper; calls measure themselves only while enabled,
 * which is while a helper is set.
 */
public final class StatisticsReporter {

    public static volatile boolean enabled;
    private static volatile IMagaStatHelper helper;

    private StatisticsReporter() {
    }

    public static void setHelper(IMagaStatHelper statHelper) {
        helper = statHelper;
        enabled = statHelper != null;
    }

    public static void report(StatisticsItem item) {
        IMagaStatHelper h = helper;
        if (h != null && item != null) {
            h.statEv("maga", "maga_request", item.toParams());
        }
    }
}
