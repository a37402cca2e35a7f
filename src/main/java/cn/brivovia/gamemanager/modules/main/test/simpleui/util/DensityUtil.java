/*
 * Converts between dp and px using the display density, which is cached in a static field after
 * the first call. The int versions round to the nearest value by adding 0.5 before truncating.
 */
package cn.brivovia.gamemanager.modules.main.test.simpleui.util;

import android.content.Context;

public class DensityUtil {

    /**
     * The value -1 marks the density as not yet read. After that, the density from the first
     * context is reused for every later call, whatever context is passed.
     */
    private static float sDensity = -1;

    public static int dpToPx(Context context, float dp) {
        // At density 1.5, 3dp gives 4.5+0.5 = 5px.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * getDensity(context);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / getDensity(context) + 0.5f);
    }

    public static float pxToDpFloat(Context context, float px) {
        return px / getDensity(context);
    }

    public static float getDensity(Context context) {
        if (sDensity == -1) {
            sDensity = context.getResources().getDisplayMetrics().density;
        }
        return sDensity;
    }

}
