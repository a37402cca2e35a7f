/*
 * Reads the screen size in pixels from the context's current display metrics.
 */
package cn.brivovia.videoplayer.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the player's layout.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The value follows the current configuration, so width and height trade places when the
        // device rotates.
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
