/*
 * Static helpers that find the activity behind a player's context and change its requested
 * orientation and its full-screen window flag. Every method that takes an activity does nothing,
 * or returns a neutral value, when that activity is null.
 */
package cn.brivovia.videoplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

/**
 * Orientation and status bar of the activity that shows the player (full screen on and off).
 */
public final class ScreenOrientation {
    private ScreenOrientation() {
    }

    /** The activity behind a context (unwrapping context wrappers), or null. */
    public static Activity getActivity(Context context) {
        // Each pass unwraps one ContextWrapper until an Activity is found. A context that is
        // neither an Activity nor a wrapper, such as the base of an application context, ends the
        // search with null.
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getOrientation(Activity activity) {
        // For a null activity this returns -1, which equals
        // ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED.
        return activity == null ? -1 : activity.getRequestedOrientation();
    }

    public static void setOrientation(Activity activity, int orientation) {
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    public static boolean isStatusBarVisible(Activity activity) {
        if (activity == null) {
            return false;
        }
        int flags = activity.getWindow().getAttributes().flags;
        // The bar counts as visible exactly when FLAG_FULLSCREEN is clear, which is the flag
        // showStatusBar and hideStatusBar toggle.
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    public static void showStatusBar(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void hideStatusBar(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
