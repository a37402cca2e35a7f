package cn.brivovia.library.uilib.generic.base;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View calls that differ by platform version.
 */
final class ViewCompatHelper {

    private ViewCompatHelper() {
    }

    /** Sets the background drawable; null clears it. */
    static void setBackgroundCompat(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
