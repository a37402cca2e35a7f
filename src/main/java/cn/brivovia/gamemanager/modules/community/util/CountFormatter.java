/*
 * Turns counts into display strings: below 10000 they print as they are, and from 10000 up they
 * are divided by 10000 and shown with at most one decimal plus 万. Zero or negative gives "0" or an
 * empty string.
 */
package cn.brivovia.gamemanager.modules.community.util;

import java.text.DecimalFormat;

public class CountFormatter {
    public static String formatCount(long count) {
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        if (count <= 0) {
            return "0";
        }
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            // For example, 12345 gives "1.2万" and 20000 gives "2万".
            return decimalFormat.format(count * 1.0f / 10000) + "万";
        }
    }

    public static String formatCountBlankZero(long count) {
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        if (count <= 0) {
            return "";
        }
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            return decimalFormat.format(count * 1.0f / 10000) + "万";
        }
    }

    public static boolean isZeroOrOne(int readCount) {
        return readCount == 0 || 1 == readCount;
    }
}
