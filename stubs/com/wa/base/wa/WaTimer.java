// Stand-in for the WA stats SDK's timers: begin marks a start per category and key,
// getElapsedTime answers the milliseconds since (0 when never begun).
package com.wa.base.wa;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WaTimer {
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    public static void begin(String category, String key) {
        STARTS.put(category + "/" + key, System.currentTimeMillis());
    }

    public static long getElapsedTime(String category, String key) {
        Long start = STARTS.get(category + "/" + key);
        return start == null ? 0 : System.currentTimeMillis() - start;
    }
}
