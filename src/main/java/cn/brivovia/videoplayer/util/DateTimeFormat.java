package cn.brivovia.videoplayer.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The clock shown in the full-screen player's top bar.
 */
public final class DateTimeFormat {
    private DateTimeFormat() {
    }

    /** The system time as "HH:mm". */
    public static String getSystemDate() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }
}
