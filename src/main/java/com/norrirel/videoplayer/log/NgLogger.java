/*
 * Wraps android.util.Log with level filtering. Levels are chosen per tag from a shared map of
 * tag-prefix to level name, filled by setPrefixLevels or loadPropertiesFile. getLoggerFor maps a
 * tag to one of seven shared instances, one per level, each created lazily by its holder class. A
 * logger writes a message only when the message's level is at or above its own, and it prefixes
 * output with the caller's class, method and line read from the stack.
 */
package com.norrirel.videoplayer.log;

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
 * The wrapper of Android Log
 */
public class NgLogger {

    //ALL < TRACE < DEBUG < INFO < WARN < ERROR < FATAL < NO_LOG
    private static final int LEVEL_ALL = 0;
    /**
     * Only the ordering matters, since filtering compares with >=; LEVEL_NONE at 255 is above
     * every message level, so that logger writes nothing.
     */
    private static final int LEVEL_TRACE = 1;
    private static final int LEVEL_DEBUG = 2;
    private static final int LEVEL_INFO = 4;
    private static final int LEVEL_WARN = 8;
    private static final int LEVEL_ERROR = 16;
    private static final int LEVEL_FATAL = 32;
    private static final int LEVEL_NONE = 255;

    /**
     * Static and mutable, so setTag changes the tag for every instance from then on.
     */
    private static String TAG = "NGLog";

    private static final String TRACE_NAME = "TRACE";
    private static final String DEBUG_NAME = "DEBUG";
    private static final String INFO_NAME = "INFO";
    private static final String WARN_NAME = "WARN";
    private static final String ERROR_NAME = "ERROR";
    private static final String FATAL_NAME = "FATAL";
    private static final String NO_LOG_NAME = "NO_LOG";

    /**
     * Maps tag or tag prefix to level name. Every read and write synchronizes on the map itself.
     */
    private static final Map<String, String> prefixLevels = new HashMap<String, String>();


    /**
     * Minimum message level this instance writes.
     */
    private int level;

    /**
     * Exact, case-sensitive match on the level names; anything else gives -1.
     */
    private static int toLevelValue(final String levelName) {
        if (TRACE_NAME.equals(levelName)) {
            return LEVEL_TRACE;
        }
        if (DEBUG_NAME.equals(levelName)) {
            return LEVEL_DEBUG;
        }
        if (INFO_NAME.equals(levelName)) {
            return LEVEL_INFO;
        }
        if (WARN_NAME.equals(levelName)) {
            return LEVEL_WARN;
        }
        if (ERROR_NAME.equals(levelName)) {
            return LEVEL_ERROR;
        }
        if (FATAL_NAME.equals(levelName)) {
            return LEVEL_FATAL;
        }
        if (NO_LOG_NAME.equals(levelName)) {
            return LEVEL_NONE;
        }
        return -1;
    }


    /**
     * Logs its own level once on creation, which happens at most once per level through the
     * holders.
     */
    protected NgLogger(int level) {
        this.level = level;
        Log.d(TAG, "new log level = " + levelToName(level));
    }


    /**
     * No match, an empty level name or an unknown one gives the no-log logger. Case is ignored, so
     * "debug" resolves to the DEBUG logger. All tags with the same level share one instance.
     */
    public static NgLogger getLoggerFor(String tag) {
        String strLevel = resolveLevelName(tag);
        NgLogger result = NoLogLoggerHolder.logger;
        if (!TextUtils.isEmpty(strLevel)) {
            strLevel = strLevel.toUpperCase();
            if (strLevel.equals(TRACE_NAME)) {
                result = TraceLoggerHolder.logger;
            } else if (strLevel.equals(DEBUG_NAME)) {
                result = DebugLoggerHolder.logger;
            } else if (strLevel.equals(INFO_NAME)) {
                result = InfoLoggerHolder.logger;
            } else if (strLevel.equals(WARN_NAME)) {
                result = WarnLoggerHolder.logger;
            } else if (strLevel.equals(ERROR_NAME)) {
                result = ErrorLoggerHolder.logger;
            } else if (strLevel.equals(FATAL_NAME)) {
                result = FatalLoggerHolder.logger;
            } else {
                result = NoLogLoggerHolder.logger;
            }
        }
        return result;
    }

    public static void setTag(String tag) {
        TAG = tag;
    }

    /**
     * Compares the stored name as-is, without the upper-casing getLoggerFor applies.
     */
    public static boolean isDebugOrTrace(String tag) {
        String strLevel = resolveLevelName(tag);
        return DEBUG_NAME.equals(strLevel) || TRACE_NAME.equals(strLevel);
    }

    /**
     * Tries an exact key first, then takes the first prefix the HashMap iteration yields. With
     * overlapping prefixes, which one wins is not fixed.
     */
    public static String lookupTag(String tag) {
        synchronized (prefixLevels) {
            String strLevel = prefixLevels.get(tag);
            if (TextUtils.isEmpty(strLevel)) {
                for (Map.Entry<String, String> entry : prefixLevels.entrySet()) {
                    if (tag.startsWith(entry.getKey())) {
                        strLevel = entry.getValue();
                        break;
                    }
                }
            }
            return strLevel;
        }
    }


    /**
     * Tries an exact key first, then the longest matching prefix. With "com.a"=DEBUG and
     * "com.a.b"=WARN, tag "com.a.b.C" gets WARN.
     */
    private static String resolveLevelName(String tag) {
        String strLevel = null;
        String strPrefix = "";
        synchronized (prefixLevels) {
            strLevel = prefixLevels.get(tag);
            if (TextUtils.isEmpty(strLevel)) {
                for (Map.Entry<String, String> entry : prefixLevels.entrySet()) {
                    String prefix = entry.getKey();
                    if (tag.startsWith(prefix) && prefix.length() > strPrefix.length()) {
                        strLevel = entry.getValue();
                        strPrefix = prefix;
                    }
                }
            }
        }
        return strLevel;
    }


    /**
     * @param config tag=level
     */
    public static boolean setPrefixLevels(final Map<String, String> config) {
        // Returns false only for a null or empty map, and true even if every entry is skipped.
        // Entries are merged into the existing ones, and a repeated tag takes the new level.
        if (config == null || config.isEmpty()) {
            return false;
        }
        Iterator<Map.Entry<String, String>> iter = config.entrySet().iterator();
        Map.Entry<String, String> entry;
        String tag;
        String strLevel;
        while (iter.hasNext()) {
            entry = iter.next();
            tag = entry.getKey().trim();
            strLevel = entry.getValue().trim();
            if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(strLevel)) {
                continue;
            }
            synchronized (prefixLevels) {
                prefixLevels.put(tag, strLevel);
            }

        }
        return true;
    }

    /**
     * 清除所有的日志级别设置
     */
    public static void clearPrefixLevels() {
        // After clearing, every tag resolved later gets the no-log logger; instances already
        // handed out keep their level.
        synchronized (prefixLevels) {
            prefixLevels.clear();
        }
    }


    /**
     * Reads "tag=level" lines, skipping '#' lines and lines without '='. The split is at the first
     * '=', so "a=b=c" gives tag "a" and level "b=c". Returns false on a missing path or any
     * exception, but entries read before the failure stay in the map.
     */
    public static boolean loadPropertiesFile(String propertiesFilePath) {
        if (TextUtils.isEmpty(propertiesFilePath)) {
            return false;
        }
        File propertiesFile = new File(propertiesFilePath);
        if (!propertiesFile.exists() || !propertiesFile.isFile()) {
            return false;
        }
        BufferedReader fileReader = null;
        String line;
        try {
            fileReader = new BufferedReader(new FileReader(propertiesFilePath));
            while ((line = fileReader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#")) {
                    continue;
                }
                int index = line.indexOf('=');
                if (index == -1) {
                    continue;
                }
                String tag = line.substring(0, index).trim();
                String strLevel = line.substring(index + 1).trim();
                if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(strLevel)) {
                    continue;
                }
                synchronized (prefixLevels) {
                    prefixLevels.put(tag, strLevel);
                }
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, e);
            return false;
        } finally {
            // The reader is closed on every path; a close failure is only logged.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    Log.w(TAG, e);
                }
            }
        }
    }

    /**
     * For example, a WARN logger (8) passes warn (8), error (16) and fatal (32) but drops debug
     * (2).
     */
    private boolean isLevelEnabled(int level) {
        return level >= this.level;
    }

    /**
     * Formatting and the caller lookup happen only after the level check passes, so filtered calls
     * cost little.
     */
    public void debug(String message, Object... args) {
        if (isLevelEnabled(LEVEL_DEBUG)) {
            String content = formatMessage(message, args);
            Log.d(TAG, String.format("%s %s", callerTag(), content));
        }
    }

    public void info(String message, Object... args) {
        if (isLevelEnabled(LEVEL_INFO)) {
            String content = formatMessage(message, args);
            Log.i(TAG, String.format("%s %s", callerTag(), content));
        }
    }

    public void warn(String message, Object... args) {
        if (isLevelEnabled(LEVEL_WARN)) {
            String content = formatMessage(message, args);
            Log.w(TAG, String.format("%s %s", callerTag(), content));
        }
    }

    /**
     * Writes the full stack trace via Log.getStackTraceString.
     */
    public void warnThrowable(Throwable throwable) {
        if (isLevelEnabled(LEVEL_WARN)) {
            Log.w(TAG, String.format("%s Throwable:\n%s", callerTag(), Log.getStackTraceString(throwable)));
        }
    }

    public void warnThrowableWithMessage(Throwable throwable, String message, Object... args) {
        if (isLevelEnabled(LEVEL_ERROR)) {
            String content = formatMessage(message, args);
            Log.w(TAG, String.format("%s %s\nThrowable:\n%s", callerTag(), content, Log.getStackTraceString(throwable)));
        }
    }

    public void error(String message, Object... args) {
        if (isLevelEnabled(LEVEL_ERROR)) {
            String content = formatMessage(message, args);
            Log.e(TAG, String.format("%s %s", callerTag(), content));
        }
    }

    public void errorThrowable(Throwable throwable) {
        if (isLevelEnabled(LEVEL_ERROR)) {
            Log.e(TAG, String.format("%s Throwable:\n%s", callerTag(), Log.getStackTraceString(throwable)));
        }
    }

    public void errorThrowableWithMessage(Throwable throwable, String message, Object... args) {
        if (isLevelEnabled(LEVEL_ERROR)) {
            String content = formatMessage(message, args);
            Log.e(TAG, String.format("%s %s\nThrowable:\n%s", callerTag(), content, Log.getStackTraceString(throwable)));
        }
    }


    /**
     * Unlike the other levels, trace and fatal use the caller tag as the Log tag instead of TAG.
     */
    public void trace(String message, Object... args) {
        if (isLevelEnabled(LEVEL_TRACE)) {
            String content = formatMessage(message, args);
            Log.v(callerTag(), content);
        }
    }

    public void traceAlias(String message, Object... args) {//same impl as trace
        trace(message, args);
    }

    public void fatal(String message, Object... args) {
        if (isLevelEnabled(LEVEL_FATAL)) {
            String content = formatMessage(message, args);
            Log.e(callerTag(), content);
        }
    }

    /**
     * A null message gives "". Without args the message is used verbatim, so '%' in it is not
     * interpreted; a format error logs a warning and falls back to the raw message.
     */
    private String formatMessage(String msg, Object... args) {
        String result = "";
        if (msg == null) {
            return result;
        }
        if (args == null || args.length <= 0) {
            result = msg;
        } else {
            try {
                result = String.format(msg, args);
            } catch (Exception e) {
                Log.w(TAG, e);
                result = msg;
            }
        }
        return result;
    }


    /**
     * True for the TRACE and DEBUG loggers, whose levels are 2 or lower.
     */
    public boolean isDebugEnabled() {
        return level <= LEVEL_DEBUG;
    }


    private String callerTag() {
        StackTraceElement callerStack = Thread.currentThread().getStackTrace()[4];
        String callerClass = callerStack.getClassName();
        String tag = callerClass.substring(callerClass.lastIndexOf('.') + 1) + callerStack.getMethodName() + '#' + callerStack.getLineNumber();
        return tag;
    }


    /**
     * Skips the first four stack entries, since index counts from 1 and values below 5 are
     * skipped. It uses the class of the fifth entry as the line prefix and writes at verbose level
     * under TAG, but only when debug is enabled.
     */
    public void logStackTrace(String tag) {
        if (!isLevelEnabled(LEVEL_DEBUG)) {
            return;
        }
        Map<Thread, StackTraceElement[]> stackMaps = Thread.getAllStackTraces();
        StackTraceElement[] stackTraceElements = stackMaps.get(Thread.currentThread());
        if (stackTraceElements != null) {
            String logTag = stackTraceElements[4].getClassName();
            StringBuilder message = new StringBuilder();
            message.append("#StackTrace of : ").append(tag).append('\n');

            int index = 0;
            for (StackTraceElement stack : stackTraceElements) {
                index++;
                if (index < 5) {
                    continue;
                }
                message.append("at ").append(stack.toString()).append('\n');
            }
            Log.v(TAG, String.format("%s %s", logTag, message.toString()));
        }
    }


    /**
     * Same stack walk as logStackTrace but with no level check, returning the text or "" when the
     * current thread has no entry.
     */
    public String getStackTrace2() {
        Map<Thread, StackTraceElement[]> stackMaps = Thread.getAllStackTraces();
        StackTraceElement[] stackTraceElements = stackMaps.get(Thread.currentThread());
        if (stackTraceElements != null) {
            StringBuilder message = new StringBuilder();

            int index = 0;
            for (StackTraceElement stack : stackTraceElements) {
                index++;
                if (index < 5) {
                    continue;
                }
                message.append("at ").append(stack.toString()).append('\n');
            }
            return message.toString();
        }
        return "";
    }


    /**
     * LEVEL_ALL reports as TRACE, and unknown values give "".
     */
    private static String levelToName(int level) {
        String result = "";
        if (level == LEVEL_ALL) {
            result = TRACE_NAME;
        } else if (level == LEVEL_TRACE) {
            result = TRACE_NAME;
        } else if (level == LEVEL_DEBUG) {
            result = DEBUG_NAME;
        } else if (level == LEVEL_INFO) {
            result = INFO_NAME;
        } else if (level == LEVEL_WARN) {
            result = WARN_NAME;
        } else if (level == LEVEL_ERROR) {
            result = ERROR_NAME;
        } else if (level == LEVEL_FATAL) {
            result = FATAL_NAME;
        } else if (level == LEVEL_NONE) {
            result = NO_LOG_NAME;
        }
        return result;
    }


    /**
     * Each holder creates its level's single instance on first access, through lazy class
     * initialization, without explicit locking.
     */
    private static class NoLogLoggerHolder {
        static final NgLogger logger = new NgLogger(LEVEL_NONE);
    }


    private static class TraceLoggerHolder {
        static final NgLogger logger = new NgLogger(LEVEL_TRACE);
    }

    private static class DebugLoggerHolder {
        static final NgLogger logger = new NgLogger(LEVEL_DEBUG);
    }

    private static class InfoLoggerHolder {
        static final NgLogger logger = new NgLogger(LEVEL_INFO);
    }

    private static class WarnLoggerHolder {
        static final NgLogger logger = new NgLogger(LEVEL_WARN);
    }


    private static class ErrorLoggerHolder {
        static final NgLogger logger = new NgLogger(LEVEL_ERROR);
    }


    private static class FatalLoggerHolder {
        static final NgLogger logger = new NgLogger(LEVEL_FATAL);
    }

}
