/*
 * Parses a decimal int, returning the given default for null or unparsable text.
 */
package cn.brivovia.library.util;

/**
 * 安全的整数
 */
public final class IntParser {

    public static int parseIntOrDefault(String s, int defaultVal) {
        int i = defaultVal;
        if (s != null) {
            try {
                // No trimming is done: " 12", "1.5" and values outside the int range all give the
                // default.
                i = Integer.parseInt(s);
            } catch (NumberFormatException nfe) {
            }
        }
        return i;
    }

}
