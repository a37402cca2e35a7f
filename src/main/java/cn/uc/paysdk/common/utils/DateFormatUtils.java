/*
 * Formats and parses dates with one SimpleDateFormat per pattern per thread, because
 * SimpleDateFormat instances are not thread-safe. The static map caches a ThreadLocal for each
 * pattern, created lazily with a second lookup under the lock so two racing threads create only
 * one entry.
 */
package cn.uc.paysdk.common.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateFormatUtils {
    private static final Object LOCK = new Object();

    private static Map<String, ThreadLocal<SimpleDateFormat>> formatterCache = new HashMap<String, ThreadLocal<SimpleDateFormat>>();

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat getFormatter(final String pattern) {
        ThreadLocal<SimpleDateFormat> inner = formatterCache.get(pattern);
        if (inner == null) {
            synchronized(LOCK) {
                inner = formatterCache.get(pattern);
                if (inner == null) {
                    inner = new ThreadLocal<SimpleDateFormat>() {
                        @Override
                        protected SimpleDateFormat initialValue() {
                            return createFormatter();
                        }

                        protected SimpleDateFormat createFormatter() {
                            return new SimpleDateFormat(pattern);
                        }
                    };
                    formatterCache.put(pattern, inner);
                }
            }
        }

        // Each thread builds its own formatter from the pattern on its first call and reuses it
        // after that, so a pattern such as "yyyy-MM-dd" used from two threads yields two
        // instances.
        return inner.get();
    }

    public static String formatDate(Date source, String pattern) {
        return getFormatter(pattern).format(source);
    }

    public static Date parseDate(String source, String pattern) throws ParseException {
        return getFormatter(pattern).parse(source);
    }
}
