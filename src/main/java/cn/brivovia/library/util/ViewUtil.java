/*
 * Both helpers delegate to UiUtils: a null view is ignored there, and the status bar height is in
 * pixels, or 0 when the system dimension is absent.
 */
package cn.brivovia.library.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers of the guide pages; see {@link UiUtils}.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    public static void setBackground(View view, Drawable drawable) {
        UiUtils.setBackgroundCompat(view, drawable);
    }

    public static int getStatusBarHeight(Resources resources) {
        return UiUtils.getStatusBarHeight(resources);
    }
}
