package cn.brivovia.accountsdk.base.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Formats a throwable and its causes as text for the log.
 */
public final class StackTraces {
    private StackTraces() {
    }

    public static String format(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        t.printStackTrace(printer);
        printer.flush();
        return writer.toString();
    }
}
