package cn.brivovia.library.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Shows or hides the status bar of an activity.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void setStatusBarVisible(Activity activity, boolean visible) {
        if (activity == null) {
            return;
        }
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
