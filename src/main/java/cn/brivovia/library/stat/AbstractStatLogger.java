/*
 * Builds one backtick-separated stat record (formatted current time, log id, action, a1 and ans
 * values, ending in a newline) and hands it to the subclass's writeLine, but only while StatLogger
 * reports logging as enabled.
 */
package cn.brivovia.library.stat;

import cn.brivovia.library.env.AppContext;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DateTimeUtil;

public abstract class AbstractStatLogger {
    private final String separator = "`";

    /**
     * Returns false and writes nothing when logging is disabled, so callers can tell whether the
     * record was emitted.
     */
    public final boolean logLine(String actionStr, String a1Str, String ansStr) {
        if (StatLogger.isEnabled()) {
            String time = DateTimeUtil.formatMillis(System.currentTimeMillis());
            final String line = time + separator
                            + AppContext.getInstance().getLogId() + separator
                            + actionStr + separator
                            + a1Str + separator
                            + ansStr + "\n";
            writeLine(line);
            return true;
        }
        return false;
    }

    protected abstract void writeLine(String line);
}
