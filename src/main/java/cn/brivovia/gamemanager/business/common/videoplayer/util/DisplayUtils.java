package cn.brivovia.gamemanager.business.common.videoplayer.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the player: the default player height is the 16:9 height of the
 * portrait screen width.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getDefaultHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 9 / 16;
    }
}
