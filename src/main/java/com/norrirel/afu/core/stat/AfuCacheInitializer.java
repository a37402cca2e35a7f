/*
 * Creates the reporter class named under STAT_REPORTER_KEY and passes it to EventReporter. A null
 * result leaves events queued, while a real reporter flushes the queue.
 */
package com.norrirel.afu.core.stat;

import android.content.Context;

import com.norrirel.afu.core.AfuMetaData;
import com.norrirel.afu.core.log.AfuLogger;

/**
 * 读取 meta-data 中的统计上报实现并交给 EventReporter，之前缓存的事件随之上报
 */
public final class AfuCacheInitializer {

    private AfuCacheInitializer() {
    }

    public static void init(Context context) {
        AfuStatReporter reporter = AfuMetaData.loadMetaDataInstance(context, AfuMetaData.STAT_REPORTER_KEY);
        AfuLogger.info("AfuCacheInitializer stat reporter=" + reporter);
        EventReporter.setReporter(reporter);
    }
}
