// Stand-in for the UC jank SDK's obfuscated stack record: a thread's stack when a jank or an ANR
// was seen.
package com.uc.a;

public class d {
    public final String threadName;
    public final StackTraceElement[] stack;
    public final long durationMs;

    public d(Thread thread, long durationMs) {
        this.threadName = thread.getName();
        this.stack = thread.getStackTrace();
        this.durationMs = durationMs;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(threadName).append(" (").append(durationMs).append(" ms)");
        for (StackTraceElement e : stack) {
            sb.append("\n\tat ").append(e);
        }
        return sb.toString();
    }
}
