/*
 * Forwards framework stat events to the one StatsListener set by setListener. recordEvent, stat
 * and report all do the same thing. Events recorded while no listener is set are dropped, not
 * queued.
 */
package cn.brivovia.genericframework.basic;

import java.util.HashMap;

/**
 * 框架内部的性能统计服务，把事件交给应用设置的{@link StatsListener}
 */
public class PerfStatsService {

    private StatsListener listener;

    public void setListener(StatsListener listener) {
        this.listener = listener;
    }

    public void recordEvent(String eventName, HashMap<String, String> params) {
        if (listener != null) {
            listener.onEvent(eventName, params);
        }
    }

    public void stat(String eventName, HashMap<String, String> params) {
        recordEvent(eventName, params);
    }

    public void report(String eventName, HashMap<String, String> params) {
        recordEvent(eventName, params);
    }
}
