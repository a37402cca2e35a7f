// Stand-in for the UC web view SDK's SetupTask: collects the set-up options and event callbacks,
// and on start() runs the set-up of the only core here, the system web view: it reports the
// steps "setup", "load", "init", "switch" and "success" in that order (or "exception" with the
// error when a callback throws).
package com.uc.webview.export.utility;

import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SetupTask {
    /** invokeO key of the set-up progress in percent. */
    public static final int KEY_PROGRESS = 10017;

    private static SetupTask defaultTask;

    private final Map<String, Object> options = new HashMap<>();
    private final Map<String, ValueCallback> callbacks = new LinkedHashMap<>();
    private Throwable exception;
    private int percent;

    public SetupTask setup(String key, Object value) {
        options.put(key, value);
        return this;
    }

    public Object getOption(String key) {
        return options.get(key);
    }

    public SetupTask onEvent(String event, ValueCallback callback) {
        callbacks.put(event, callback);
        return this;
    }

    public SetupTask setAsDefault() {
        defaultTask = this;
        return this;
    }

    public static SetupTask getDefault() {
        return defaultTask;
    }

    public Throwable getException() {
        return exception;
    }

    public int getPercent() {
        return percent;
    }

    public Object invokeO(int key, Object... args) {
        if (key == KEY_PROGRESS) {
            return percent;
        }
        return options.get(String.valueOf(key));
    }

    @SuppressWarnings("unchecked")
    private void fire(String event) {
        ValueCallback callback = callbacks.get(event);
        if (callback != null) {
            callback.onReceiveValue(this);
        }
    }

    public SetupTask start() {
        String[] steps = {"setup", "load", "init", "switch"};
        try {
            for (int i = 0; i < steps.length; i++) {
                percent = (i + 1) * 100 / (steps.length + 1);
                fire("updateProgress");
                fire(steps[i]);
            }
            percent = 100;
            fire("updateProgress");
            fire("success");
        } catch (RuntimeException e) {
            exception = e;
            fire("exception");
        }
        return this;
    }
}
