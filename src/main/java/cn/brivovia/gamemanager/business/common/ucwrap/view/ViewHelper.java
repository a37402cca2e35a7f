package cn.brivovia.gamemanager.business.common.ucwrap.view;

import android.os.Build;
import android.view.View;

/**
 * Lays a page's root view out under the status bar: the page then holds its own status-bar
 * spacer (sized to {@code KeyboardUtil.getStatusBarHeight()}), as the video editor page does.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static void apply(View view) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setSystemUiVisibility(view.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
