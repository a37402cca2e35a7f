/*
 * Holds logging switches that a static initializer sets once: debugEnabled copies
 * LogTags.isDebugEnabled(), and a level and a map keyed by byte arrays are created. Each public
 * method only calls LogTags.isDebugEnabled() and discards the result, producing no output.
 */
package cn.brivovia.library.util;

import java.util.HashMap;

public class Logger
{
    /**
     * Final and fixed when the class loads; setEnabled does not change it.
     */
    public static final boolean debugEnabled;
    private static HashMap<byte[], Object> cache;
    private static int logLevel;
    private static volatile boolean initialized;

    static
    {
        initialized = false;
        debugEnabled = LogTags.isDebugEnabled();
        logLevel = 2;
        cache = new HashMap();
    }

    public static final void setEnabled(boolean paramBoolean)
    {
        LogTags.isDebugEnabled();
    }

    public static final void logConditional(boolean paramBoolean, String paramString)
    {
        LogTags.isDebugEnabled();
    }

    public static void logObject(Object paramObject)
    {
        LogTags.isDebugEnabled();
    }

    public static void logMessage(String paramString)
    {
        LogTags.isDebugEnabled();
    }

    public static void logWarning(String paramString)
    {
        LogTags.isDebugEnabled();
    }
}
