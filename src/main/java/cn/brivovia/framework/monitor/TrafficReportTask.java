/*
 * Background task that turns one traffic record into a stat event. run creates an event named by
 * key, adds refer and target parameters, and sends it under the ctMonitor category.
 */
package cn.brivovia.framework.monitor;

import cn.brivovia.framework.monitor.report.MonitorReporter;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Sends one traffic record (key, refer, target) as a monitor stat event.
 */
final class TrafficReportTask extends BaseTask {

    final MonitorReporter owner;
    final String key;
    final String refer;
    final String targetUri;

    TrafficReportTask(MonitorReporter owner, ThreadType threadType, TaskPriority priority, String key, String refer, String targetUri) {
        // Thread type and priority are handed to BaseTask unchanged.
        super(threadType, priority);
        this.owner = owner;
        this.key = key;
        this.refer = refer;
        this.targetUri = targetUri;
    }

    @Override
    public final void run() {
        WaEvent event = WaEvent.create(key);
        event.addParam("refer", refer);
        event.addParam("target", targetUri);
        WaStatUtils.sendEvent("ctMonitor", event);
    }
}
