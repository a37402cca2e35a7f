/*
 * Converts dp to pixels using the display density, which is cached on first use with -1 marking it
 * unread.
 */
package cn.brivovia.library.util;

import android.content.Context;

public class DensityUtils {

    private static float cachedDensity = -1;

    @Deprecated
    public static int dipToPx(Context context, float dip) {

        float scale = getDensity(context);
        return (int) (dip * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results; for example, 10dp at density 2.75
        // gives 27.5 + 0.5 = 28px.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    @Deprecated
    public static float getDensity(Context context) {

        if (cachedDensity == -1) {

            cachedDensity = context.getResources().getDisplayMetrics().density;
        }

        return cachedDensity;
    }



}
