package cn.brivovia.library.util;

import android.content.res.Resources;

/**
 * The status bar's height; see {@link UiUtils#getStatusBarHeight(Resources)}.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static int getStatusBarHeight(Resources resources) {
        return UiUtils.getStatusBarHeight(resources);
    }
}
