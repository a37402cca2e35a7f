/*
 * Reads the screen width in pixels from the application's display metrics, and converts dp values
 * to pixels through DensityUtil.
 */
package cn.brivovia.library.util;

import cn.brivovia.framework.BrivoViaClientApplication;

public final class ScreenUtil {

    public static int getScreenWidth() {
        // 屏幕宽
        return BrivoViaClientApplication.getUpgradedApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(android.content.Context context, float dp) {
        return DensityUtil.dipToPx(context, dp);
    }
}
