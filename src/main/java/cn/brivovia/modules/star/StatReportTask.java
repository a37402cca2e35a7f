package cn.brivovia.modules.star;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatEvent;

/**
 * Sends one stat event of the notification center, off the caller's thread.
 */
final class StatReportTask implements Runnable {
    final StatEvent.StatEventBuilder event;

    StatReportTask(StatEvent.StatEventBuilder event) {
        this.event = event;
    }

    @Override
    public final void run() {
        try {
            event.commit();
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }
}
