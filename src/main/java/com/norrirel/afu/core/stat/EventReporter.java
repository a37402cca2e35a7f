/*
 * Events are string maps with an "action" key plus the caller's pairs. report either passes them
 * straight to the installed AfuStatReporter or, until one is installed, queues them for
 * setReporter to drain. The pending list is also the lock that guards both the queue and the
 * reporter field.
 */
package com.norrirel.afu.core.stat;

import android.app.Application;

import com.norrirel.afu.core.log.AfuLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Afu 统计事件。宿主的 AfuStatReporter 设置之前的事件先缓存，设置后依次上报。
 */
public final class EventReporter {

    private static AfuStatReporter reporter;
    private static final List<Map<String, String>> pending = new ArrayList<>();

    private EventReporter() {
    }

    /**
     * params are key/value pairs: "time", "12", "upgrade_version", "1.0" ...; a trailing key without
     * value is dropped.
     */
    public static Map<String, String> buildEvent(String event, String... params) {
        Map<String, String> map = new HashMap<>();
        map.put("action", event);
        if (params != null) {
            // The i + 1 bound stops before an odd last element: with five params, pairs 0-1 and
            // 2-3 are stored. A repeated key keeps its last value, and a param named "action"
            // replaces the event name.
            for (int i = 0; i + 1 < params.length; i += 2) {
                map.put(params[i], params[i + 1]);
            }
        }
        return map;
    }

    public static void report(String event, String... params) {
        report(buildEvent(event, params));
    }

    public static void reportMetaData(Map<String, String> map) {
        report(map);
    }

    /**
     * The upgraded Application has been created on top of the host.
     */
    public static void reportApplicationCreated(Application application) {
        report("afu_application_created", "cls", application == null ? null : application.getClass().getName());
    }

    static void report(Map<String, String> map) {
        AfuStatReporter current;
        synchronized (pending) {
            current = reporter;
            if (current == null) {
                pending.add(map);
                return;
            }
        }
        // The reporter runs outside the lock, so a slow reporter does not hold up threads that are
        // queuing events, and its exceptions are only logged.
        try {
            current.report(map);
        } catch (Throwable e) {
            AfuLogger.warn(e);
        }
    }

    static void setReporter(AfuStatReporter statReporter) {
        List<Map<String, String>> events;
        synchronized (pending) {
            reporter = statReporter;
            if (statReporter == null) {
                return;
            }
            // The queue is copied and cleared under the lock, then replayed outside it through
            // report, which checks the current reporter again for each event.
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (Map<String, String> map : events) {
            report(map);
        }
    }
}
