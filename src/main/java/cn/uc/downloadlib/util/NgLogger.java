/*
 * Chooses a fixed-threshold Logcat logger for a name and writes formatted messages tagged with the
 * caller's class, method and line. configure records tag-to-level strings, and getLogger picks the
 * level for a name by exact tag match or else by the longest matching tag prefix, falling back to
 * a logger that prints everything. A logger's threshold is fixed when it is obtained, so configure
 * only affects later getLogger calls, not loggers already held in static fields. The seven shared
 * instances live in holder classes, so each is created on first use.
 */
package cn.uc.downloadlib.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 日志工具类
 */
public final class NgLogger {
    static final class AllLevel {
        /**
         * 0 is below every level constant, so the default logger prints everything.
         */
        static final NgLogger instance = new NgLogger(0);
    }

    /**
     * Each holder builds its instance only when first accessed, which the JVM makes happen once
     * even under concurrent calls.
     */
    static final class TraceLevel {
        static final NgLogger instance = new NgLogger(1);
    }

    static final class DebugLevel {
        static final NgLogger instance = new NgLogger(2);
    }

    static final class InfoLevel {
        static final NgLogger instance = new NgLogger(4);
    }

    static final class WarnLevel {
        static final NgLogger instance = new NgLogger(8);
    }

    static final class ErrorLevel {
        static final NgLogger instance = new NgLogger(16);
    }

    static final class FatalLevel {
        static final NgLogger instance = new NgLogger(32);
    }

    /**
     * Maps tag to level name, guarded by its own lock because configure and findLevelName can run
     * on any thread.
     */
    private static final Map tagLevels = new HashMap();

    /**
     * 根据名字获取日志级别实例
     */
    public static NgLogger getLogger(String name) {

        String levelName = findLevelName(name);

        NgLogger logger = AllLevel.instance;
        // Unknown or empty level names keep the print-everything logger rather than failing; case
        // is ignored, so warn matches WARN.
        if (TextUtils.isEmpty(levelName) == false) {
            levelName = levelName.toUpperCase();
            if (levelName.equals("TRACE")) {
                logger = TraceLevel.instance;
            } else if (levelName.equals("DEBUG")) {
                logger = DebugLevel.instance;
            } else if (levelName.equals("INFO")) {
                logger = InfoLevel.instance;
            } else if (levelName.equals("WARN")) {
                logger = WarnLevel.instance;
            } else if (levelName.equals("ERROR")) {
                logger = ErrorLevel.instance;
            } else if (levelName.equals("FATAL")) {
                logger = FatalLevel.instance;
            }
        }
        return logger;
    }

    private static String findLevelName(String name) {
        synchronized (tagLevels) {
            String levelName = (String) tagLevels.get(name);
            if (TextUtils.isEmpty(levelName)) {

                // 取最长的匹配前缀
                int length = 0;
                Set entries = tagLevels.entrySet();
                Iterator iter = entries.iterator();
                while (iter.hasNext()) {
                    Entry entry = (Map.Entry) iter.next();
                    String tagName = (String) entry.getKey();
                    // With tags cn.uc set to WARN and cn.uc.downloadlib set to DEBUG, a name
                    // starting with cn.uc.downloadlib matches both and gets DEBUG because that tag
                    // is longer.
                    if (name.startsWith(tagName) && tagName.length() > length) {
                        levelName = (String) entry.getValue();
                        length = tagName.length();
                    }
                }
            }
            return levelName;
        }
    }

    /**
     * 配置日志级别
     * 
     * @param configuration
     *            日志配置策略
     */
    public static boolean configure(Map configuration) {
        // The map must not be null, and its keys and values must be strings; an empty map returns
        // false without changes.
        if (configuration.isEmpty()) {
            return false;
        }
        Set entries = configuration.entrySet();
        Iterator iter = entries.iterator();
        while (iter.hasNext()) {
            Entry entry = (Map.Entry) iter.next();
            String tag = ((String) entry.getKey()).trim();
            String loglevel = ((String) entry.getValue()).trim();
            // Entries are trimmed and blank ones skipped; a repeated tag overwrites the earlier
            // level, and stored tags are never removed. The result is true even when every entry
            // was skipped.
            if (TextUtils.isEmpty(tag) == false
                    && TextUtils.isEmpty(loglevel) == false) {
                synchronized (tagLevels) {
                    tagLevels.put(tag, loglevel);
                }
            }
        }
        return true;
    }

    private int level;

    protected NgLogger(int level) {
        this.level = level;
        // Logs each creation unconditionally, so the first use of each level shows once in Logcat.
        android.util.Log.d("NGLog", "new NGLOG level=" + level);
    }

    /**
     * 判断指定级别的日志是否输出
     * 
     * @param level
     *            日志级别
     * @return 日志级别是否被输出
     */
    private boolean isLoggable(int level) {
        // A message prints when its level is at or above the threshold: a WARN logger (8)
        // suppresses debug (2) and info (4) but prints warn and error (16).
        return level >= this.level;
    }

    /**
     * 记录DEBUG信息到Logcat
     * 
     * @param format
     *            格式化字符串，例如"Message %s, %b"
     * @param args
     *            参数列表，个数可以为0到n
     */
    public final void debug(String format, Object... args) {
        if (this.isLoggable(LEVEL_DEBUG) == true) {
            String message = formatMessage(format, args);
            android.util.Log.d(callerTag(), message);
        }
    }

    /**
     * 记录INFO信息到Logcat
     * 
     * @param format
     *            格式化字符串，例如"Message %s, %b"
     * @param args
     *            参数列表，个数可以为0到n
     */
    public final void info(String format, Object... args) {
        if (this.isLoggable(LEVEL_INFO) == true) {
            String message = formatMessage(format, args);
            android.util.Log.i(callerTag(), message);
        }
    }

    /**
     * 记录WARN信息到Logcat
     * 
     * @param format
     *            格式化字符串，例如"Message %s, %b"
     * @param args
     *            参数列表，个数可以为0到n
     */
    public final void warn(String format, Object... args) {
        if (this.isLoggable(LEVEL_WARN) == true) {
            String message = formatMessage(format, args);
            android.util.Log.w(callerTag(), message);
        }
    }

    /**
     * 记录异常的详细信息到Logcat
     * 
     * @param e
     *            异常对象
     */
    public final void warnThrowable(Throwable e) {
        if (this.isLoggable(LEVEL_WARN) == true) {
            android.util.Log.w(callerTag(), "Throwable:", e);
        }
    }

    /**
     * 记录ERROR信息到Logcat
     * 
     * @param format
     *            格式化字符串，例如"Message %s, %b"
     * @param args
     *            参数列表，个数可以为0到n
     */
    public final void error(String format, Object... args) {
        if (this.isLoggable(LEVEL_ERROR) == true) {
            String message = formatMessage(format, args);
            android.util.Log.e(callerTag(), message);
        }
    }

    /**
     * 记录异常的详细信息到Logcat
     * 
     * @param e
     *            异常对象
     */
    public final void errorThrowable(Throwable e) {
        if (this.isLoggable(LEVEL_ERROR) == true) {
            android.util.Log.e(callerTag(), "Throwable:", e);
        }
    }

    // 格式化输出到Logcat的log信息，格式化失败时返回原格式字符串
    private static String formatMessage(String format, Object... args) {
        if (format == null) {
            return "";
        }
        // Without arguments the text is returned unformatted, so a literal percent sign needs no
        // escaping in that case.
        if (args == null || args.length <= 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }
    
    public final boolean isDebugEnabled() {
        return this.isLoggable(LEVEL_DEBUG);
    }

    private static final int LEVEL_DEBUG = 2;
    private static final int LEVEL_INFO = 4;
    private static final int LEVEL_WARN = 8;
    private static final int LEVEL_ERROR = 16;

    // 返回调用者的类名、方法名和行号
    private static String callerTag() {
        // Index 4 depends on the exact call depth: it assumes callerTag is called directly from
        // one of the public logging methods, so adding an intermediate method would make the tag
        // name the wrong frame.
        StackTraceElement trace = Thread.currentThread().getStackTrace()[4];
        
        String className = trace.getClassName();
        // lastIndexOf returns -1 for a class without a package, so the whole name is kept.
        String simpleName = className.substring(className.lastIndexOf('.') + 1);
        
        StringBuilder sb = new StringBuilder();
        sb.append(simpleName).append('.');
        sb.append(trace.getMethodName());
        sb.append('#').append(trace.getLineNumber());
        
        return sb.toString();
    }
}
