/*
 * Process-wide stat dispatcher, created on the first getInstance call. Its track overloads take an
 * event name, category and label, with an optional ct string and custom map.
 */
package cn.brivovia.library.stat.core;

import java.util.Map;

public class StatDispatcher {

    private static StatDispatcher instance;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static StatDispatcher getInstance() {
        if (instance == null) {
            instance = new StatDispatcher();
        }
        return instance;
    }

    private StatDispatcher() {
    }

    public void track(String eventName, String category, String label) {
        track(eventName, category, label, null);
    }

    public void track(String eventName, String category, String label, String ct) {
    }

    public void track(String mode, String cate, String label, String ct, Map<String, String> custom) {
    }

    private void reportInternal(String event) {
        // empty
    }

    public void track(String event) {
    }
}
