/*
 * Static helpers for screen measurements: density, status bar height, display size in pixels and
 * width in dp, plus reading a system property. Density and the dp width are cached in static
 * fields once read, so later calls ignore the context they are given.
 */
package cn.brivovia.accountsdk.app.uikit.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ScreenUtils {

    private static float density = -1;

    private static DisplayMetrics metrics;

    public static float getDensity(Context context) {
        // -1 marks "not yet read"; the value from the first context is kept.
        if (density < 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;

        try {
            // Looks up the status_bar_height id in the framework's internal dimen class by
            // reflection; any failure leaves the result at 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sbar;

    }

    /**
     * 获取屏幕显示器对象
     */
    public static Display getDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // With no window service there is no display, and the size helpers then return 0.
        if (wm == null) {
            return null;
        }
        Display display = wm.getDefaultDisplay();
        return display;
    }

    /**
     * 根据对象来获得屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        Display display = getDisplay(context);
        return display != null ? display.getWidth() : 0;
    }

    /**
     * 根据对象来获得屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        Display display = getDisplay(context);
        return display != null ? display.getHeight() : 0;
    }

    private static int cachedWidthDp = 0;
    /**
     * 屏幕宽度的dp值，用DisplayMetrics的widthPixels/density换算并缓存
     */
    public static int getScreenWidthDp(Context context) {
        // 0 means "not computed", so a zero result is retried on the next call.
        if (cachedWidthDp == 0) {
            // metrics is filled from the display. If the display is missing, density stays 0 and
            // nothing is cached. For example, widthPixels 1080 at density 3 gives 360 dp.
            if (metrics == null || metrics.density == 0) {
                Display disp = getDisplay(context);
                metrics = new DisplayMetrics();
                if (disp != null) {
                    disp.getMetrics(metrics);
                }
            }
            if (metrics.density != 0) {
                cachedWidthDp = (int) (metrics.widthPixels / metrics.density);
            }
        }
        return cachedWidthDp;
    }

    public static String getSystemProperty(String key) {
        try {
            // Calls the hidden SystemProperties.get(String) by reflection. The receiver is ignored
            // for a static method, and any failure returns null.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method mGetMethod = SystemProperties.getDeclaredMethod("get", String.class);
            Object obj = mGetMethod.invoke(SystemProperties, key);
            return obj == null ? null : obj.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
