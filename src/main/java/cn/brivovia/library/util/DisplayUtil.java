/*
 * Converts dp to pixels using a screen density that is cached in a static field the first time any
 * context asks.
 */
package cn.brivovia.library.util;

import android.content.Context;

public final class DisplayUtil {
    private static float density;

    static {
        // -1 means the density has not been read yet; the first caller's context then fixes it for
        // the process.
        density = -1.0f;
    }

    public static int dipToPx(Context context, float dipValue) {
        // Rounds half up for positive values: density 2.75 and 10 dp give 27.5 + 0.5, truncated to
        // 28.
        return (int) ((getDensity(context) * dipValue) + 0.5f);
    }

    public static int dip2px(Context context, float dipValue) {
        return dipToPx(context, dipValue);
    }

    public static float getDensity(Context context) {
        if (density == -1.0f) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    public static int dpToPx(android.content.Context context, float dp) {
        return DensityUtil.dipToPx(context, dp);
    }
}
