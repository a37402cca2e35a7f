/*
 * Keeps two separate paths. The static print methods write to the Android log under one tag while
 * sEnabled is on. The action path hands each stat action to the registered ActionRecorder, or
 * queues it until a recorder is registered. sRecorder and sPending share the sPending lock, so the
 * two paths can be called from any thread. Actions queued before setActionRecorder are replayed to
 * the recorder in the order they arrived.
 */
package cn.brivovia.library.stat.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's logger. Static methods print to the console when logging is enabled; the instance
 * from {@link #getInstance()} records stat actions into the stat queue (the registered
 * {@link ActionRecorder}).
 */
public final class StatLogger {
    /**
     * Every print method uses this tag; only debugWithTag uses the caller's tag instead.
     */
    private static final String TAG = "NGLog";
    /**
     * Console and stat-line logging switch; debug builds turn it on.
     */
    private static volatile boolean sEnabled = true;
    /**
     * Off by default, so isDebugEnabled stays false until setDebug(true), even though sEnabled
     * starts on.
     */
    private static volatile boolean sDebug = false;
    /**
     * The ActionLogger holds no state, so getInstance hands every caller this one shared object.
     */
    private static final ActionLogger sActionLogger = new ActionLogger();

    /**
     * NgLog under the name some callers import.
     */
    public static class NgLog extends cn.brivovia.library.stat.log.NgLog {
    }

    /**
     * Where stat actions go: the stat manager registers itself here when it starts.
     */
    public interface ActionRecorder {
        void recordAction(String action, String a1, String a2, String a3);
    }

    /**
     * Read and written only while holding the sPending lock, so a racing recordAction either
     * queues its action before the copy is taken or sees the new recorder.
     */
    private static ActionRecorder sRecorder;
    /**
     * Actions logged before a recorder is registered, handed to it when it comes.
     */
    private static final List<String[]> sPending = new ArrayList<String[]>();

    /**
     * Swaps the recorder and empties the queue in one locked step, then replays outside the lock
     * so the recorder's own work never runs under it. With null, the queue is cleared and its
     * actions are not replayed.
     */
    public static void setActionRecorder(ActionRecorder recorder) {
        List<String[]> pending;
        synchronized (sPending) {
            sRecorder = recorder;
            pending = new ArrayList<String[]>(sPending);
            sPending.clear();
        }
        if (recorder != null) {
            for (String[] action : pending) {
                recorder.recordAction(action[0], action[1], action[2], action[3]);
            }
        }
    }

    /**
     * After registration, an action that arrives while setActionRecorder is still replaying goes
     * straight to the recorder and may reach it before older queued actions.
     */
    static void recordAction(String action, String a1, String a2, String a3) {
        ActionRecorder recorder;
        synchronized (sPending) {
            recorder = sRecorder;
            // With no recorder, every action stays in the list in memory until one is registered.
            if (recorder == null) {
                sPending.add(new String[]{action, a1, a2, a3});
                return;
            }
        }
        // Called outside the lock, so a slow recorder does not block other threads that are
        // logging.
        recorder.recordAction(action, a1, a2, a3);
    }

    /**
     * Records stat actions (action`page`args) through the registered {@link ActionRecorder}.
     */
    public static final class ActionLogger {
        /**
         * Unused slots are passed as null; logWithArg fills a2 and logWithArgs fills a2 and a3.
         */
        public void log(String action, String page) {
            recordAction(action, page, null, null);
        }

        public void logWithArg(String action, String page, String arg) {
            recordAction(action, page, arg, null);
        }

        public void logWithArgs(String action, String page, String arg1, String arg2) {
            recordAction(action, page, arg1, arg2);
        }
    }

    private StatLogger() {
    }

    public static ActionLogger getInstance() {
        return sActionLogger;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * Both switches must be on; BizLogPrinter checks this before printing.
     */
    public static boolean isDebugEnabled() {
        return sEnabled && sDebug;
    }

    /**
     * A Throwable is printed with its stack; otherwise the text is formatted with the args.
     */
    static String format(Object obj, Object... args) {
        // For a Throwable, any args are ignored.
        if (obj instanceof Throwable) {
            return Log.getStackTraceString((Throwable) obj);
        }
        String msg = String.valueOf(obj);
        // Without args the text is returned untouched, so format("50%") gives "50%" instead of
        // failing as a pattern.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            // A pattern that does not fit the args throws; the fallback appends each arg after a
            // space, so format("x %d", "a") gives "x a".
            return String.format(msg, args);
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder(msg);
            for (Object arg : args) {
                builder.append(' ').append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : arg);
            }
            return builder.toString();
        }
    }

    private static void print(int priority, Object obj, Object... args) {
        // Only sEnabled gates console output; sDebug has no effect here.
        if (sEnabled) {
            Log.println(priority, TAG, format(obj, args));
        }
    }

    public static void log(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void logD(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void logFormat(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void logMessage(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void logDebug(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void logEvent(Object obj, Object... args) {
        print(Log.INFO, obj, args);
    }

    public static void logAction(Object obj, Object... args) {
        print(Log.INFO, obj, args);
    }

    public static void logStat(Object obj, Object... args) {
        print(Log.INFO, obj, args);
    }

    public static void debug(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void d(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    public static void debugException(Object obj, Object... args) {
        print(Log.DEBUG, obj, args);
    }

    /**
     * Uses the caller's tag at debug level, gated like print by sEnabled alone.
     */
    public static void debugWithTag(String tag, Object obj, Object... args) {
        if (sEnabled) {
            Log.d(tag, format(obj, args));
        }
    }

    public static void verbose(Object obj, Object... args) {
        print(Log.VERBOSE, obj, args);
    }

    public static void trace(Object obj, Object... args) {
        print(Log.VERBOSE, obj, args);
    }

    public static void info(Object obj, Object... args) {
        print(Log.INFO, obj, args);
    }

    public static void i(Object obj, Object... args) {
        print(Log.INFO, obj, args);
    }

    public static void logInfo(Object obj, Object... args) {
        print(Log.INFO, obj, args);
    }

    public static void warn(Object obj, Object... args) {
        print(Log.WARN, obj, args);
    }

    public static void w(Object obj, Object... args) {
        print(Log.WARN, obj, args);
    }

    public static void logWarn(Object obj, Object... args) {
        print(Log.WARN, obj, args);
    }

    public static void logWarning(Object obj, Object... args) {
        print(Log.WARN, obj, args);
    }

    public static void logWarnThrowable(Object obj, Object... args) {
        print(Log.WARN, obj, args);
    }

    public static void error(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void e(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void logError(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void logException(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void logThrowable(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void exception(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void printException(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void printStackTrace(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void report(Object obj, Object... args) {
        print(Log.ERROR, obj, args);
    }

    public static void logTaggedException(String tag, Throwable t) {
        // Passes no args, so the joined text goes through format unchanged, and a '%' in the stack
        // trace is not read as a pattern.
        print(Log.ERROR, tag + " " + Log.getStackTraceString(t));
    }
}
