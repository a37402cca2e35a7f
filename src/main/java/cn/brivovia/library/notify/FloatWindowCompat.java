package cn.brivovia.library.notify;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

/**
 * Floating window paths of newer systems: the view goes in as an application overlay window
 * through the application's window manager, when the app may draw over other apps.
 */
final class FloatWindowCompat {

    private FloatWindowCompat() {
    }

    static final class Api21 {
        /** The view shown by the last add, until remove takes it out. */
        private static View shownView;

        private Api21() {
        }

        static boolean add(View view, WindowManager.LayoutParams params) {
            Context context = view.getContext().getApplicationContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                return false;
            }
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null || view.getParent() != null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            windowManager.addView(view, params);
            shownView = view;
            return true;
        }

        static boolean remove() {
            View view = shownView;
            if (view == null || view.getParent() == null) {
                shownView = null;
                return false;
            }
            WindowManager windowManager = (WindowManager) view.getContext().getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return false;
            }
            windowManager.removeView(view);
            shownView = null;
            return true;
        }
    }
}
