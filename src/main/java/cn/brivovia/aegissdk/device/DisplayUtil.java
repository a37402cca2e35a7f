/*
 * Converts dp to pixels with the density of a Context that setAppContext must store first,
 * rounding half away from zero, e.g. 3 dp at 1.5 gives 5.
 */
package cn.brivovia.aegissdk.device;

import android.content.Context;

public class DisplayUtil {

    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static int dpToPx(int dp) {
        float density = appContext.getResources().getDisplayMetrics().density;
        float scale = dp < 0 ? -0.5F : 0.5F;
        return (int)(dp * density + scale);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
