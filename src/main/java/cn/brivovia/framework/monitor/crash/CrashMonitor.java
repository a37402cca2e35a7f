package cn.brivovia.framework.monitor.crash;

import java.util.HashMap;

/**
 * The crash reporter under the name the start-up steps use; it is the same single instance and
 * shares the crash api.
 */
public final class CrashMonitor extends CrashReporter {

    public static CrashMonitor getInstance() {
        return (CrashMonitor) CrashReporter.getInstance();
    }

    /**
     * Adds each entry of the map to the crash report headers.
     */
    public static void appendInfo(HashMap<String, String> info) {
        addHeaders(info);
    }
}
