/*
 * Static helpers for views: dp-to-pixel conversion, screen sizes, showing and hiding the soft
 * keyboard, color blending, backgrounds across API levels and touch-area expansion. The input
 * method helpers swallow every exception and then report false or do nothing. expandTouchArea
 * defers its work to TouchAreaExpander on the parent's message queue.
 */
package cn.brivovia.library.uilib.generic.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public final class ViewUtils {


    /**
     * Multiplies by the display density without rounding, so 10dp at density 2.75 gives 27.5. A
     * null context gives -1.
     */
    public static float dipToPx(Context context, float dipValue) {
        if (context == null) {
            return -1.0F;
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            return dipValue * density;
        }
    }

    public static int dipToPxRounded(Context context, float dipValue) {
        // Rounds half away from zero by adding ±0.5 before the int cast truncates. 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28, and -10dp gives -28. With a null context, -1 + 0.5 casts to
        // 0 for positive input.
        return (int) ((dipValue >= 0.0F ? 1 : -1) * 0.5F + dipToPx(context, dipValue));
    }

    public static int dpToPx(Context context, float dipValue) {
        return dipToPxRounded(context, dipValue);
    }

    public static void setBackgroundCompat(View view, Drawable bg) {
        // setBackground exists from API 16; earlier levels use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(bg);
        } else {
            view.setBackgroundDrawable(bg);
        }
    }

    public static void toggleSoftInput2(Context context) {
        try {
            if (context != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // With SHOW_FORCED the keyboard is shown when hidden and hidden when shown;
                // failures are ignored.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } catch (Exception e) {
        }
    }

    public static int getRealScreenHeight(Context context) {
        // Display.getRealSize exists only from API 17, so older levels fall back to
        // DisplayMetrics.heightPixels. Newer levels report the real height of the default display.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getDisplayHeight(context);
        } else {
            int orientation;
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                orientation = 0;  // portrait
            } else {
                orientation = 1; // land
            }
            Point[] realScreenSize = new Point[2];
            if (realScreenSize[orientation] == null) {
                WindowManager win = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Without a window service, the height falls back to DisplayMetrics.
                if (win == null) {
                    return getDisplayHeight(context);
                }
                Display disp = win.getDefaultDisplay();
                Point p = new Point();
                disp.getRealSize(p);
                realScreenSize[orientation] = p;
            }

            return realScreenSize[orientation].y;
        }
    }

    private static int getDisplayHeight(Context context) {
        // Returns 0 for a null context.
        int displayHeight = 0;
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            displayHeight = metrics.heightPixels;
        }
        return displayHeight;
    }

    public static boolean hideSoftInput(Context context, IBinder token) {
        // Returns false when the context is null, the input method manager is not active or
        // anything throws. Otherwise it returns the result of hideSoftInputFromWindow.
        try {
            if (context != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    return inputMethodManager.hideSoftInputFromWindow(token, 0);
                }
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean hideSoftInputFromActivity(Activity activity) {
        // Hides the keyboard using the decor view's window token. A null activity or any exception
        // gives false.
        boolean z;
        try {
            if (activity == null) {
                z = false;
            } else {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                IBinder iBinder = activity.getWindow().getDecorView().getWindowToken();
                z = inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
            }
            return z;
        } catch (Exception ex) {
            return false;
        }
    }

    public static int blendColor(float colorRate, int color, int toColor) {
        // Moves each ARGB channel from color toward toColor by colorRate, truncating each step
        // toward zero. Rate 0.5 from 0xFF000000 to 0xFFFFFFFF adds 127 per color channel, giving
        // 0xFF7F7F7F.
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        int aDiff = (int) (colorRate * (Color.alpha(toColor) - a));
        int rDiff = (int) (colorRate * (Color.red(toColor) - r));
        int gDiff = (int) (colorRate * (Color.green(toColor) - g));
        int bDiff = (int) (colorRate * (Color.blue(toColor) - b));

        int c =
                (a + aDiff) << 24
                        | (r + rDiff) << 16
                        | (g + gDiff) << 8
                        | (b + bDiff);
        return c ;
    }

    public static Point getScreenSize(Context context) {
        android.graphics.Point size = new android.graphics.Point();
        android.view.WindowManager w = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        // Display.getSize exists from API 13; older levels use the deprecated getWidth and
        // getHeight.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            d.getSize(size);
        } else {
            size.set(d.getWidth(), d.getHeight());
        }

        return size;
    }

    public static void expandTouchArea(final View v, final int top, final int bottom, final int left, final int right) {
        // Only a View parent can hold a TouchDelegate, so a view without one is ignored. The hit
        // rectangle is then read when the posted runnable runs, not at call time.
        if (v == null || !View.class.isInstance(v.getParent())) {
            return;
        }
        final View parent = (View) v.getParent();
        if (v != null && parent != null) {
            // both the vertical and horizontal extents are expanded
            parent.post(new TouchAreaExpander(v, top, bottom, left, right, parent));
        }
    }

}
