/*
 * Formats byte counts as short text. Each method divides by 1024 while the value is above 900,
 * which picks the unit, and chooses the decimal places from the scaled value. formatSize returns
 * number plus unit, formatSizeShort and formatSizeValue return the number only, and formatSizeUnit
 * returns the unit only, using the same steps so its output matches the number. A null Context
 * yields an empty string; the Context is used for nothing else.
 */
package cn.brivovia.moneyshield.util;

import android.content.Context;

/**
 * 大小格式化类
 */
public class SizeFormatter {

    private static final double KB_UNIT = 1024d;

    private static final String STRING_UNIT_B = "B";
    private static final String STRING_UNIT_KB = "KB";
    private static final String STRING_UNIT_MB = "MB";
    private static final String STRING_UNIT_GB = "GB";
    private static final String STRING_UNIT_TB = "TB";
    private static final String STRING_UNIT_PB = "PB";

    /**
     * 格式化size
     */
    public static String formatSize(Context context, long size) {
        return formatSizeWithPrecision(context, size, true);
    }

    /**
     * 短格式化size
     */
    public static String formatSizeShort(Context context, long size) {
        return formatSizeDigits(context, size, true);
    }

    /**
     * 格式化size的单位部分
     */
    public static String formatSizeValue(Context context, long size) {
        // Returns the same digits-only text as formatSizeShort.
        return formatSizeShort(context, size);
    }

    /**
     * The 900 cutoff moves to the next unit early, e.g. 950 bytes is already "KB".
     */
    public static String formatSizeUnit(Context context, long size) {
        String ret = "";
        if (context != null) {
            double sizeN = size;
            ret = STRING_UNIT_B;
            if (sizeN > 900.0d) {
                ret = STRING_UNIT_KB;
                sizeN /= KB_UNIT;
            }
            if (sizeN > 900.0d) {
                ret = STRING_UNIT_MB;
                sizeN /= KB_UNIT;
            }
            if (sizeN > 900.0d) {
                ret = STRING_UNIT_GB;
                sizeN /= KB_UNIT;
            }
            if (sizeN > 900.0d) {
                ret = STRING_UNIT_TB;
                sizeN /= KB_UNIT;
            }
            if (sizeN > 900.0d) {
                ret = " PB";
            }
        }
        return ret;
    }

    /**
     * 格式化size，保留有效位数
     *
     * @param context    上下文
     * @param size       字节大小
     * @param keepPrecise 为 false 时统一保留两位小数
     */
    private static String formatSizeWithPrecision(Context context, long size, boolean keepPrecise) {
        // e.g. 1,500,000 bytes becomes 1464.8 KB and then 1.43 MB, giving "1.4MB". 950 bytes gives
        // "0.93KB", and 50 bytes gives "50B". String.format uses the default locale, so the
        // decimal mark can differ by device.
        String ret = "";
        if (context != null) {
            double sizeN = size;
            ret = STRING_UNIT_B;
            if (sizeN > 900.0d) {
                ret = STRING_UNIT_KB;
                sizeN /= KB_UNIT;
            }
            if (sizeN > 900.0d) {
                ret = STRING_UNIT_MB;
                sizeN /= KB_UNIT;
            }
            if (sizeN > 900.0d) {
                ret = STRING_UNIT_GB;
                sizeN /= KB_UNIT;
            }
            if (sizeN > 900.0d) {
                ret = STRING_UNIT_TB;
                sizeN /= KB_UNIT;
            }
            if (sizeN > 900.0d) {
                ret = STRING_UNIT_PB;
                sizeN /= KB_UNIT;
            }

            String sizeNStr = "";
            // Under 1 shows two decimals. 1–10 shows one, and 10–100 shows none, unless
            // keepPrecise is false, in which case both show two. 100 and above always shows none.
            if(sizeN < 1.0d ) {
                sizeNStr = String.format("%.2f", sizeN);
            } else if(sizeN < 10.0d ) {
                if(keepPrecise) {
                    sizeNStr = String.format("%.1f", sizeN);
                } else {
                    sizeNStr = String.format("%.2f", sizeN);
                }
            } else if(sizeN < 100.0d ) {
                if(keepPrecise) {
                    sizeNStr = String.format("%.0f", sizeN);
                } else {
                    sizeNStr = String.format("%.2f", sizeN);
                }
            } else {
                sizeNStr = String.format("%.0f", sizeN);
            }

            ret = sizeNStr + ret;
        }
        return ret;
    }

    /**
     * 格式化size，只返回数字部分，保留有效位数
     *
     * @param context    上下文
     * @param size       字节大小
     * @param keepPrecise 为 false 时统一保留两位小数
     */
    private static String formatSizeDigits(Context context, long size, boolean keepPrecise) {
        // Uses the same scaling and decimal rules as formatSizeWithPrecision but drops the unit,
        // e.g. 1,500,000 bytes gives "1.4"; pair it with formatSizeUnit for the unit.
        String ret = "";
        if (context != null) {
            double sizeN = size;
            if (sizeN > 900.0d) {
                sizeN /= KB_UNIT;
            }
            if (sizeN > 900.0d) {
                sizeN /= KB_UNIT;
            }
            if (sizeN > 900.0d) {
                sizeN /= KB_UNIT;
            }
            if (sizeN > 900.0d) {
                sizeN /= KB_UNIT;
            }
            if (sizeN > 900.0d) {
                sizeN /= KB_UNIT;
            }

            String sizeNStr = "";
            if(sizeN < 1.0d ) {
                sizeNStr = String.format("%.2f", sizeN);
            } else if(sizeN < 10.0d ) {
                if(keepPrecise) {
                    sizeNStr = String.format("%.1f", sizeN);
                } else {
                    sizeNStr = String.format("%.2f", sizeN);
                }
            } else if(sizeN < 100.0d ) {
                if(keepPrecise) {
                    sizeNStr = String.format("%.0f", sizeN);
                } else {
                    sizeNStr = String.format("%.2f", sizeN);
                }
            } else {
                sizeNStr = String.format("%.0f", sizeN);
            }

            ret = sizeNStr;
        }
        return ret;
    }
}
