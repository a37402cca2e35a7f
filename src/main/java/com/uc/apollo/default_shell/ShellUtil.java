/*
 * Helpers for the player shell: clock strings from milliseconds, dp-to-pixel conversion, and
 * SimpleDateFormat lookup cached only on the main thread.
 */
package com.uc.apollo.default_shell;

import android.content.Context;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Formatter;
import java.util.HashMap;

final class ShellUtil {
    private static ThreadLocal<Formatter> formatterHolder = new FormatterHolder();
    private static HashMap<String, SimpleDateFormat> formatCache = new HashMap<String, SimpleDateFormat>();

    public static String formatTime(int time) {
        String string = "";
        // For example, 3725000 ms splits into 1 h, 2 min and 5 s, giving "1:02:05", while 125000
        // ms gives "02:05" with no hour field.
        int second = time / 1000;
        int ss = second % 60;
        int mm = second / 60 % 60;
        int hh = second / 3600;

        // The holder clears this thread's builder on get, so earlier results aren't carried over.
        Formatter fm = formatterHolder.get();
        if (hh != 0) {
            fm.format("%d:%02d:%02d", hh, mm, ss);
        } else {
            fm.format("%02d:%02d", mm, ss);
        }
        string = fm.toString();
        return string;
    }

    public static int dpToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; for example, 145 dp at density 1.5 gives 217.5 +
        // 0.5, truncated to 218.
        return (int) (dipValue * scale + 0.5f);
    }

    public static SimpleDateFormat getDateFormat(String pattern) {
        SimpleDateFormat formatter = null;
        // Off the main thread a new instance is built on each call, so the cache map is only
        // touched from the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            formatter = new SimpleDateFormat(pattern);
        } else {
            formatter = formatCache.get(pattern);
            if (formatter == null) {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                formatCache.put(pattern, format);
                formatter = format;
            }
        }
        return formatter;
    }
}
