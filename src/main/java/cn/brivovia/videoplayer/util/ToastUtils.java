/*
 * Shows a short toast from a string resource and ignores a null context.
 */
package cn.brivovia.videoplayer.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the player's messages.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, int stringRes) {
        if (context != null) {
            // The application context is used, so the toast keeps no reference to the calling
            // activity.
            Toast.makeText(context.getApplicationContext(), stringRes, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int stringRes) {
        show(context, stringRes);
    }
}
