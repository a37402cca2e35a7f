/*
 * Static helpers for screen measures. Width, height and status bar height come from DensityUtil
 * and UiUtils; the navigation bar height is read from a platform dimension resource.
 */
package cn.brivovia.library.network;

import android.content.Context;
import android.content.res.Resources;

import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.UiUtils;

/**
 * Screen measures for layouts sized to the device: width, height and the system bars.
 */
public final class NetworkChecker {
    /**
     * The constructor is private, so the helpers can only be called statically.
     */
    private NetworkChecker() {
    }

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtil.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return UiUtils.getStatusBarHeight(context.getResources());
    }

    public static int getNavigationBarHeight(Resources resources) {
        // Looks up the framework's navigation_bar_height dimension by name. An id of 0 means the
        // resource was not found, so the method returns 0 without reading it.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
