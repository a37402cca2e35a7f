package cn.brivovia.library.util;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * Debug logging switches per tag (see {@link LogTags}) and a trace of the calling frame.
 */
public final class DebugLog {
    public static final String apolloTag = LogTags.apolloTag;

    private DebugLog() {
    }

    public static boolean isDebugEnabled() {
        return LogTags.isDebugEnabled();
    }

    public static boolean isTagEnabled(String tag) {
        return LogTags.isTagEnabled(tag);
    }

    /**
     * Logs the method that called this one, when debug logging is on.
     */
    public static void trace() {
        if (isDebugEnabled()) {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            if (stack.length > 3) {
                StatLogger.debug("trace %s", stack[3]);
            }
        }
    }
}
