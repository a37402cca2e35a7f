package cn.brivovia.library.moneyshield.util;

import android.content.Context;

/**
 * The size formatting of {@link cn.brivovia.moneyshield.util.SizeFormatter} under the names the
 * cleaner pages use.
 */
public class SizeFormatter extends cn.brivovia.moneyshield.util.SizeFormatter {

    /**
     * Value and unit together, e.g. "42MB".
     */
    public static String format(Context context, long size) {
        return formatSize(context, size);
    }

    /**
     * Only the unit, e.g. "MB".
     */
    public static String formatSizeSuffix(Context context, long size) {
        return formatSizeUnit(context, size);
    }
}
