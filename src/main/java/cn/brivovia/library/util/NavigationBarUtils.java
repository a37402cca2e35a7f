/*
 * Works out how many pixels the on-screen navigation bar takes in an activity.
 * getNavigationBarHeight first checks a device setting, read under a brand-dependent key, that
 * marks the bar as minimized, then checks whether the window's navigation bar background view is
 * visible, and only then reads the framework's bar height dimension. A failed check at any step
 * yields 0.
 */
package cn.brivovia.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

public final class NavigationBarUtils {
    /**
     * 获取虚拟导航栏高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        // Below API 17 Settings.Global is not available, so 0 is returned without checking
        // anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isNavigationBarMinimized(activity)) {
                return 0;
            }
            return getNavigationBarHeightIfVisible(activity);
        }
        return 0;
    }

    /**
     * 如果导航栏可见则获取导航栏高度，否则返回0
     */
    public static int getNavigationBarHeightIfVisible(Activity activity) {
        if (isNavigationBarVisible(activity)) {
            return getNavigationBarHeightPixels(activity);
        }
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isNavigationBarMinimized(Context context) {
        // A missing setting defaults to 0, meaning not minimized; any non-zero value counts as
        // minimized.
        return Settings.Global.getInt(context.getContentResolver(), getNavigationSettingKey(), 0) != 0;
    }


    public static boolean isNavigationBarVisible(final Activity activity) {
        // Looks up the platform's navigation bar background view in the activity's window; if it
        // is absent the bar is treated as hidden, and only VISIBLE counts as shown.
        View decorView = activity.findViewById(android.R.id.navigationBarBackground);

        if (decorView == null) {
            return false;
        } else {
            final int decorViewVisibility = decorView.getVisibility();
            return decorViewVisibility != View.GONE && decorViewVisibility != View.INVISIBLE;
        }
    }

    private static int getNavigationBarHeightPixels(final Context context) {
        final Resources resources = context.getResources();
        // Reads the framework dimension by name; getIdentifier returns 0 when it does not exist,
        // which gives height 0. The value is the configured height, not a measured one.
        final int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static String getNavigationSettingKey() {
        // The brand is matched case-insensitively; an empty or unmatched brand gets the same key
        // as the first branch, and the last two named brands share one key.
        String brand = android.os.Build.BRAND;
        String key = null;
        if (TextUtils.isEmpty(brand)) {
            return "navigationbar_is_min";
        }

        if ("HUAWEI".equalsIgnoreCase(brand)) {
            key = "navigationbar_is_min";
        }
        else if ("XIAOMI".equalsIgnoreCase(brand)) {
            key = "force_fsg_nav_bar";
        }
        else if ("VIVO".equalsIgnoreCase(brand)) {
            key = "navigation_gesture_on";
        }
        else if ("OPPO".equalsIgnoreCase(brand)) {
            key = "navigation_gesture_on";
        } else {
            key = "navigationbar_is_min";
        }
        return key;
    }
}
