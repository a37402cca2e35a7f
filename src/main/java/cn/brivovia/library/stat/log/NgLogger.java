/*
 * Leveled Android logger. Seven shared instances, one per level from TRACE to NO_LOG, are created
 * lazily through holder classes. forTag returns the instance named by the override configured for
 * a tag, or NO_LOG when there is none. Overrides live in a static map of tag to level name, filled
 * from a Map or a key=value file and matched by exact tag or by prefix. Every read and write of
 * that map is synchronized on the map itself. Each logging call checks the instance's threshold,
 * formats the message only when args are given, and prefixes it with the calling class, method and
 * line taken from the current stack.
 */
package cn.brivovia.library.stat.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Logger with a fixed level; messages below that level are dropped.
 */
public class NgLogger {
    /**
     * Values grow with severity so a single >= comparison decides output. NONE (0xFF) is above
     * every message level, so a NO_LOG instance prints nothing.
     */
    private static final int LEVEL_ALL = 0x00;
    private static final int LEVEL_TRACE = 0x01;
    private static final int LEVEL_DEBUG = 0x02;
    private static final int LEVEL_INFO = 0x04;
    private static final int LEVEL_WARN = 0x08;
    private static final int LEVEL_ERROR = 0x10;
    private static final int LEVEL_FATAL = 0x20;
    private static final int LEVEL_NONE = 0xFF;
    final private static String TRACE_NAME = "TRACE";
    final private static String DEBUG_NAME = "DEBUG";
    final private static String INFO_NAME = "INFO";
    final private static String WARN_NAME = "WARN";
    final private static String ERROR_NAME = "ERROR";
    final private static String FATAL_NAME = "FATAL";
    final private static String NO_LOG_NAME = "NO_LOG";
    /**
     * Maps a tag or tag prefix to a level name, e.g. "DEBUG". It is shared by every instance and
     * guarded by synchronizing on the map.
     */
    private static final Map<String, String> levelOverrides = new HashMap<String, String>();
    /**
     * Static, so setTag changes the Android tag for every instance at once, including instances
     * that already exist.
     */
    private static String tag = "NGLog";
    /**
     * This instance's threshold, set only by the constructor.
     */
    private int level;

    // ///////////////////////////////////////////////////////////////////////
    // holder design pattern

    private static class TraceHolder {
        /**
         * Each holder class is initialized only when first touched. So only the levels actually
         * requested get an instance and a "new log level" line.
         */
        static final NgLogger instance = new NgLogger(LEVEL_TRACE);
    }

    private static class DebugHolder {
        static final NgLogger instance = new NgLogger(LEVEL_DEBUG);
    }

    private static class InfoHolder {
        static final NgLogger instance = new NgLogger(LEVEL_INFO);
    }

    private static class WarnHolder {
        static final NgLogger instance = new NgLogger(LEVEL_WARN);
    }

    private static class ErrorHolder {
        static final NgLogger instance = new NgLogger(LEVEL_ERROR);
    }

    private static class FatalHolder {
        static final NgLogger instance = new NgLogger(LEVEL_FATAL);
    }

    private static class NoLogHolder {
        static final NgLogger instance = new NgLogger(LEVEL_NONE);
    }

    // ///////////////////////////////////////////////////////////////////////
    protected NgLogger(int lvl) {
        level = lvl;
        Log.d(tag, "new log level = " + levelName(lvl));
    }

    private static int parseLevelName(String levelName) {
        int val = -1;
        if (TRACE_NAME.equals(levelName)) {
            val = LEVEL_TRACE;
        } else if (DEBUG_NAME.equals(levelName)) {
            val = LEVEL_DEBUG;
        } else if (INFO_NAME.equals(levelName)) {
            val = LEVEL_INFO;
        } else if (WARN_NAME.equals(levelName)) {
            val = LEVEL_WARN;
        } else if (ERROR_NAME.equals(levelName)) {
            val = LEVEL_ERROR;
        } else if (FATAL_NAME.equals(levelName)) {
            val = LEVEL_FATAL;
        } else if (NO_LOG_NAME.equals(levelName)) {
            val = LEVEL_NONE;
        }
        return val;
    }

    public static NgLogger forTag(String logTag) {
        // With no override for the tag or any prefix of it, the NO_LOG instance is returned and
        // the tag logs nothing.
        String l = findLevelOverride(logTag);
        NgLogger logger = NoLogHolder.instance;
        if (!TextUtils.isEmpty(l)) {
            // Upper-casing lets "debug" or "Debug" in the config select the DEBUG instance. An
            // unrecognised name such as "VERBOSE" ends at NO_LOG.
            String level = l.toUpperCase();
            if (TRACE_NAME.equals(level)) {
                logger = TraceHolder.instance;
            } else if (DEBUG_NAME.equals(level)) {
                logger = DebugHolder.instance;
            } else if (INFO_NAME.equals(level)) {
                logger = InfoHolder.instance;
            } else if (WARN_NAME.equals(level)) {
                logger = WarnHolder.instance;
            } else if (ERROR_NAME.equals(level)) {
                logger = ErrorHolder.instance;
            } else if (FATAL_NAME.equals(level)) {
                logger = FatalHolder.instance;
            } else {
                logger = NoLogHolder.instance;
            }
        }
        return logger;
    }

    public static void setTag(String newTag) {
        tag = newTag;
    }

    /**
     * Compares the raw override value, so only exactly "DEBUG" or "TRACE" gives true. A tag with
     * no override gives false.
     */
    public static boolean isDebugEnabledFor(String logForTag) {
        String level = findLevelOverride(logForTag);
        return (DEBUG_NAME.equals(level) || TRACE_NAME.equals(level));
    }

    /**
     * Unlike findLevelOverride, this takes the first matching prefix in HashMap iteration order,
     * not the longest. With both "cn.brivovia" and "cn.brivovia.library" set, a deeper tag gets
     * whichever comes first in that order.
     */
    public static String lookupLevelOverride(String logTag) {
        synchronized (levelOverrides) {
            String level = levelOverrides.get(logTag);
            if (TextUtils.isEmpty(level)) {
                Iterator<Map.Entry<String, String>> itr = levelOverrides.entrySet().iterator();
                Map.Entry<String, String> item = null;
                while (itr.hasNext()) {
                    item = itr.next();
                    if (logTag.startsWith(item.getKey()) == true) {
                        level = item.getValue();
                        break;
                    }
                }
            }
            return level;
        }
    }

    /**
     * An exact key match wins. Otherwise the longest matching prefix wins. For example, with
     * "cn.brivovia"=WARN and "cn.brivovia.library"=DEBUG, the tag "cn.brivovia.library.stat.X"
     * gets DEBUG.
     */
    private static String findLevelOverride(String logTag) {
        synchronized (levelOverrides) {
            String level = levelOverrides.get(logTag);
            if (TextUtils.isEmpty(level)) {
                // The first matching key replaces the empty starting prefix. A later match must be
                // strictly longer, so among equal-length matching keys the first in iteration
                // order is kept.
                String prefix = "";
                Iterator<Map.Entry<String, String>> itr = levelOverrides.entrySet().iterator();
                while (itr.hasNext()) {
                    Map.Entry<String, String> item = itr.next();
                    String prefixKey = item.getKey();
                    if (logTag.startsWith(prefixKey) == true && prefixKey.length() > prefix.length()) {
                        prefix = prefixKey;
                        level = item.getValue();
                    }
                }
            }
            return level;
        }
    }

    /**
     * load log level configure key/value pair from given java.util.Map
     *
     * @param items
     * @return true process configure items successful otherwise return false
     */
    public static boolean loadLevelOverrides(Map<String, String> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (Map.Entry<String, String> entry : items.entrySet()) {
            // Keys and values are trimmed before storing. A null key or value throws
            // NullPointerException from trim, and pairs stored before it stay in place.
            String key = entry.getKey().trim();
            String value = entry.getValue().trim();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            // The lock is taken per entry, so a concurrent lookup may see only part of a batch.
            synchronized (levelOverrides) {
                levelOverrides.put(key, value);
            }
        }
        // Returns true even when every entry was skipped for being empty.
        return true;
    }

    public static void clearLevelOverrides() {
        synchronized (levelOverrides) {
            levelOverrides.clear();
        }
    }

    /**
     * This method should never use NgLog API to print message
     *
     * @param propertiesFilename path of log configure file
     * @return true process configure items successful otherwise return false
     */
    public static boolean loadLevelOverridesFromFile(String propertiesFilename) {
        if (TextUtils.isEmpty(propertiesFilename)) {
            return false;
        }
        File configureFile = new File(propertiesFilename);
        if (!configureFile.exists() || !configureFile.isFile()) {
            return false;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(propertiesFilename));
            String line = "";
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Only lines that start with '#' after trimming are comments. Blank lines and
                // lines without '=' are dropped by the check below.
                if (line.startsWith("#")) {
                    continue;
                }
                // Only the first '=' splits the line, so "a=b=c" gives key "a" and value "b=c".
                int idx = line.indexOf('=');
                if (idx != -1) {
                    String key = line.substring(0, idx).trim();
                    String value = line.substring(idx + 1).trim();
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }
                    synchronized (levelOverrides) {
                        levelOverrides.put(key, value);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.w(tag, e);
            return false;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Log.w(tag, e);
            }
        }
    }

    private boolean isEnabled(int logLevel) {
        // For example, a WARN instance (0x08) lets warn, error and fatal through and drops trace,
        // debug and info.
        return (logLevel >= level);
    }

    public void debug(String format, Object... args) {
        if (!isEnabled(LEVEL_DEBUG))
            return;
        String msg = formatMessage(format, args);
        Log.d(tag, String.format("%s %s", callerTag(), msg));
    }

    public void info(String format, Object... args) {
        if (!isEnabled(LEVEL_INFO))
            return;
        String msg = formatMessage(format, args);
        Log.i(tag, String.format("%s %s", callerTag(), msg));
    }

    public void warn(String format, Object... args) {
        if (!isEnabled(LEVEL_WARN))
            return;
        String msg = formatMessage(format, args);
        Log.w(tag, String.format("%s %s", callerTag(), msg));
    }

    public void warnThrowable(Throwable thr) {
        if (!isEnabled(LEVEL_WARN))
            return;
        Log.w(tag, String.format("%s Throwable:\n%s", callerTag(), Log.getStackTraceString(thr)));
    }

    public void warnWithThrowable(Throwable thr, String format, Object... args) {
        if (!isEnabled(LEVEL_ERROR))
            return;
        String msg = formatMessage(format, args);
        Log.w(tag, String.format("%s %s\nThrowable:\n%s", callerTag(), msg, Log.getStackTraceString(thr)));
    }

    public void error(String format, Object... args) {
        if (!isEnabled(LEVEL_ERROR))
            return;
        String msg = formatMessage(format, args);
        Log.e(tag, String.format("%s %s", callerTag(), msg));
    }

    public void errorThrowable(Throwable thr) {
        if (!isEnabled(LEVEL_ERROR))
            return;
        Log.e(tag, String.format("%s Throwable:\n%s", callerTag(), Log.getStackTraceString(thr)));
    }

    public void errorWithThrowable(Throwable thr, String format, Object... args) {
        if (!isEnabled(LEVEL_ERROR))
            return;
        String msg = formatMessage(format, args);
        Log.e(tag, String.format("%s %s\nThrowable:\n%s", callerTag(), msg, Log.getStackTraceString(thr)));
    }

    public void trace(String format, Object... args) {
        if (!isEnabled(LEVEL_TRACE))
            return;
        String msg = formatMessage(format, args);
        // Trace and fatal use the caller tag as the Android tag and the bare message as the text.
        // The other levels log under the shared tag with the caller tag as a prefix.
        Log.v(callerTag(), msg);
    }

    public void traceFormatted(String format, Object... args) {
        trace(format, args);
    }

    public void fatal(String format, Object... args) {
        if (!isEnabled(LEVEL_FATAL))
            return;
        String msg = formatMessage(format, args);
        Log.e(callerTag(), msg);
    }

    private String formatMessage(String format, Object... args) {
        // A null format gives an empty message. With no args the format is returned unchanged, so
        // a '%' in a plain message is printed literally. A bad format or mismatched args logs a
        // warning and falls back to the raw format.
        if (format == null) {
            return "";
        }
        if (args == null || args.length <= 0) {
            return format;
        } else {
            try {
                return String.format(format, args);
            } catch (Exception e) {
                Log.w(tag, e);
                return format;
            }
        }
    }

    public boolean isDebugEnabled() {
        // True only for TRACE and DEBUG instances; an INFO instance (0x04) gives false.
        return (this.level <= LEVEL_DEBUG);
    }

    private String callerTag() {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // Takes a fixed frame depth. Adding or removing a wrapper layer between the logging call
        // and this method shifts which frame is reported.
        StackTraceElement element = elements[4];
        String clzName = element.getClassName();
        // The package is stripped. For example, "cn.brivovia.Foo" becomes "Foo".
        clzName = clzName.substring(clzName.lastIndexOf('.') + 1);
        // The result looks like "Foo.bar#42".
        StringBuilder strb = new StringBuilder();
        strb.append(clzName).append('.');
        strb.append(element.getMethodName()).append('#');
        strb.append(element.getLineNumber());
        return strb.toString();
    }

    public void dumpStack(String msg) {
        if (!isEnabled(LEVEL_DEBUG))
            return;
        // Runs only when DEBUG is enabled but writes at verbose priority. Frames 0 to 3 are
        // skipped, and nothing is logged if the current thread is missing from the snapshot.
        Map<Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();
        Thread caller = Thread.currentThread();
        StackTraceElement[] elements = traces.get(caller);
        if (elements != null) {
            int i = 0;
            StackTraceElement element = null;
            int first = 4;
            // Here the caller tag is the full class name of frame 4, not the short
            // Class.method#line form used by the logging methods.
            String callerTag = elements[first].getClassName();
            StringBuilder strb = new StringBuilder();
            strb.append("#StackTrace of : ").append(msg).append('\n');
            for (i = 0; i < elements.length; ++i) {
                element = elements[i];
                if (i >= first) {
                    strb.append("at ").append(element.toString()).append('\n');
                }
            }
            Log.v(tag, String.format("%s %s", callerTag, strb.toString()));
        }
    }

    public String stackTraceString() {
        // Uses the same frame selection as dumpStack but has no level check and returns the text.
        // If the current thread is not in the snapshot, it returns an empty result.
        Map<Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();
        Thread caller = Thread.currentThread();
        StackTraceElement[] elements = traces.get(caller);
        if (elements != null) {
            StringBuilder strb = new StringBuilder();
            int first = 4;
            StackTraceElement element = null;
            for (int i = 0; i < elements.length; ++i) {
                element = elements[i];
                if (i >= first) {
                    strb.append("at ").append(element.toString()).append('\n');
                }
            }
            return strb.toString();
        }
        return "";
    }

    private static String levelName(int lvl) {
        // LEVEL_ALL is also reported as TRACE; a value matching no constant gives an empty name.
        String ret = "";
        if (lvl == LEVEL_ALL) {
            ret = "TRACE";
        } else if (lvl == LEVEL_TRACE) {
            ret = "TRACE";
        } else if (lvl == LEVEL_DEBUG) {
            ret = "DEBUG";
        } else if (lvl == LEVEL_INFO) {
            ret = "INFO";
        } else if (lvl == LEVEL_WARN) {
            ret = "WARN";
        } else if (lvl == LEVEL_ERROR) {
            ret = "ERROR";
        } else if (lvl == LEVEL_FATAL) {
            ret = "FATAL";
        } else if (lvl == LEVEL_NONE) {
            ret = "NO_LOG";
        }
        return ret;
    }
}
