package cn.brivovia.library.util;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Shows or hides the status bar of an activity. An instance tints the translucent status and
 * navigation bars of an activity: a view under each bar (only where the window lets content draw
 * behind that bar), whose colour and alpha callers set, and the light (dark icons) status bar mode.
 */
public class StatusBarHelper {

    public boolean statusBarAvailable;
    public boolean navBarAvailable;
    public View statusBarTintView;
    public View navBarTintView;

    private final Window window;

    private StatusBarHelper() {
        window = null;
    }

    public StatusBarHelper(Activity activity) {
        window = activity.getWindow();
        int flags = window.getAttributes().flags;
        statusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        navBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        ViewGroup decor = (ViewGroup) window.getDecorView();
        if (statusBarAvailable) {
            statusBarTintView = addTintView(activity, decor, "status_bar_height", Gravity.TOP);
        }
        if (navBarAvailable) {
            navBarTintView = addTintView(activity, decor, "navigation_bar_height", Gravity.BOTTOM);
        }
    }

    private static View addTintView(Activity activity, ViewGroup decor, String heightName, int gravity) {
        int height = 0;
        int id = activity.getResources().getIdentifier(heightName, "dimen", "android");
        if (id > 0) {
            height = activity.getResources().getDimensionPixelSize(id);
        }
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        view.setLayoutParams(params);
        decor.addView(view);
        return view;
    }

    /**
     * Shows or hides the status bar tint view.
     */
    public void setTintEnabled(boolean enabled) {
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Alpha of both tint views.
     */
    public void setTintAlpha(float alpha) {
        setStatusBarAlpha(alpha);
        if (navBarTintView != null) {
            navBarTintView.setAlpha(alpha);
        }
    }

    public void setStatusBarAlpha(float alpha) {
        if (statusBarTintView != null) {
            statusBarTintView.setAlpha(alpha);
        }
    }

    public void setAlpha(float alpha) {
        setStatusBarAlpha(alpha);
    }

    /**
     * Dark status bar icons (for a light background) when light is set.
     */
    public void setLightStatusBar(boolean light) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int vis = decor.getSystemUiVisibility();
        if (light) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(vis);
    }

    public void setLightMode(boolean light) {
        setLightStatusBar(light);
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
