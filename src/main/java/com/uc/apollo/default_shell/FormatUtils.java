/*
 * Static helpers that turn millisecond durations into clock text, dp into pixels, and patterns
 * into SimpleDateFormat instances. Date formats requested on the main thread are cached by
 * pattern.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Formatter;
import java.util.HashMap;

final class FormatUtils {

    private static ThreadLocal<Formatter> formatterHolder = new ThreadLocalFormatter();

    /**
     * Takes milliseconds: 3,725,000 gives 1:02:05 and 65,000 gives 01:05. The hours field appears
     * only when nonzero and does not wrap at 24.
     */
    public static String formatDuration(int duration) {
        final int seconds = duration / 1000 % 60;
        final int minutes = duration / 1000 / 60 % 60;
        final int hours = duration / 1000 / 3600;

        final Formatter ret = formatterHolder.get();
        if (hours != 0) {
            ret.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            ret.format("%02d:%02d", minutes, seconds);
        }
        return ret.toString();
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 is 10.5,
        // which gives 11 px.
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    private static HashMap<String, SimpleDateFormat> formatCache = new HashMap<String, SimpleDateFormat>();

    public static SimpleDateFormat getDateFormat(String pattern) {
        // Off the main thread a new instance is returned on each call, so the shared HashMap is
        // only read and written from the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return new SimpleDateFormat(pattern);
        }
        SimpleDateFormat format = formatCache.get(pattern);
        if (format == null) {
            format = new SimpleDateFormat(pattern);
            formatCache.put(pattern, format);
        }
        return format;
    }

}
