/*
 * UI-thread task that starts monitoring once. It obtains the monitor object and registers a
 * JankRateCallback, then an AnrCallback with the configured ANR threshold and the main thread's
 * id, and finally marks the monitor started.
 */
package cn.brivovia.framework.monitor.jank;

import android.os.Looper;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/*package*/
final class JankStartTask extends BaseTask {

    final JankInitTask initTask;

    JankStartTask(JankInitTask initTask, String name, ThreadType threadType) {
        super(name, threadType);
        this.initTask = initTask;
    }

    @Override
    public void run() {
        StatLogger.info("Jank#start");
        JankMonitor monitor = initTask.monitor;
        // monitorStarted guards against registering twice. If no monitor object is returned, the
        // flag stays false so a later init can try again.
        if (!monitor.monitorStarted) {
            monitor.paMonitor = com.uc.a.c.a();
            if (monitor.paMonitor != null) {
                monitor.paMonitor.a();
                monitor.paMonitor.a(new JankRateCallback(monitor));
                StatLogger.info("Jank#registerPAANRListener anrTime:%d", monitor.anrTimeMs);
                monitor.paMonitor.a(monitor.context, new AnrCallback(monitor), monitor.anrTimeMs, Looper.getMainLooper().getThread().getId());
                monitor.monitorStarted = true;
            }
        }
    }
}
