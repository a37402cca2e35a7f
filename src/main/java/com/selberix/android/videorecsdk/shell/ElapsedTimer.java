package com.selberix.android.videorecsdk.shell;

import android.os.SystemClock;

/**
 * Milliseconds since it was made (on the uptime clock).
 */
final class ElapsedTimer {
    private final long start = SystemClock.elapsedRealtime();

    long elapsedMillis() {
        return SystemClock.elapsedRealtime() - start;
    }
}
