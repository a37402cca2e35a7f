/*
 * Runs on the given thread type as a BaseTask. It walks the controller's static alarmEvents map,
 * asks each event whether its time has come through checkTime with its map key, and calls
 * handleAlarmEvent with the same key when it has. An exception from one event is logged, and the
 * remaining events still run.
 */
package cn.brivovia.gamemanager.module.alarm;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 周期时钟到来时检查已注册的时钟事件，到时间的执行；一个事件出错不影响其他事件
 */
final class AlarmCheckTask extends BaseTask {
    final BrivoViaAlarmController controller;

    AlarmCheckTask(BrivoViaAlarmController controller, ThreadType threadType) {
        super("BrivoViaAlarmController[check]", threadType);
        this.controller = controller;
    }

    @Override
    public final void run() {
        // The shared map may be null when nothing has set it; the check then runs nothing.
        if (BrivoViaAlarmController.alarmEvents == null) {
            return;
        }
        // The loop goes over a copy of the entries, so a handler that adds or removes events does
        // not change the list being iterated.
        List<Map.Entry<Integer, IAlarmEvent>> events = new ArrayList<>(BrivoViaAlarmController.alarmEvents.entrySet());
        for (Map.Entry<Integer, IAlarmEvent> entry : events) {
            IAlarmEvent event = entry.getValue();
            // A key mapped to null is skipped instead of throwing.
            if (event == null) {
                continue;
            }
            try {
                // The map key is the event id; the same id goes to both checkTime and
                // handleAlarmEvent, so an event registered under several ids is checked once for
                // each id.
                if (event.checkTime(entry.getKey())) {
                    event.handleAlarmEvent(entry.getKey());
                }
            } catch (Exception e) {
                // Only Exception is caught, so an Error still ends the whole run and stops the
                // remaining events.
                StatLogger.error(e);
            }
        }
    }
}
