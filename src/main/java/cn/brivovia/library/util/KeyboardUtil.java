/*
 * Gathers static helpers for the soft keyboard, dp and screen metrics, device and network
 * identifiers, app permissions and system settings pages. Many of the public methods delegate to
 * one another or to DensityUtil, DeviceInfoUtil, UuidManager and UiUtils. The keyboard methods
 * reach InputMethodManager and return false or do nothing when the service call throws. dipToPx
 * caches the density in a static field, while getDensity reads the application's display again on
 * each call.
 */
package cn.brivovia.library.util;

import android.app.Activity;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.library.util.check.NullChecks;

import java.lang.reflect.Field;

import elritia.wk.R;

public final class KeyboardUtil {
    /**
     * Holds -1 until the first dipToPx call reads it; this cache is separate from the one in
     * DisplayUtil.
     */
    private static float density = -1.0f;

    public static int dipToPx(Context context, float dipValue) {
        if (density == -1.0f) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // Adds 0.5 before truncating, so density 3 and 4.5 dp give 13.5 + 0.5, or 14 pixels.
        return (int) ((density * dipValue) + 0.5f);
    }

    public static void toggleKeyboard(Context context) {
        // A null context is ignored, and any exception from the service is swallowed, so a toggle
        // can silently not happen.
        if (context != null) {
            try {
                ((InputMethodManager) context.getSystemService("input_method")).toggleSoftInput(2, 0);
            } catch (Exception e) {
            }
        }
    }

    public static void showKeyboard(Context context, View view) {
        // The given view is the one meant to receive input; failures are swallowed as in
        // toggleKeyboard.
        if (context != null) {
            try {
                ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(view, 1);
            } catch (Exception e) {
            }
        }
    }

    public static boolean hideKeyboard(Context context, IBinder windowToken) {
        if (context == null) {
            return false;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            // Only an active input method is asked to hide. Otherwise the result is false, as it
            // is for a null context or any exception.
            if (inputMethodManager.isActive()) {
                return inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hideKeyboardForActivity(Activity activity) {
        boolean z = false;
        try {
            if (activity != null) {
                // Uses the decor view's window token, so the whole activity window is covered; a
                // null activity or a failure gives false.
                z = ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 2);
            }
        } catch (Exception e) {
        }
        return z;
    }

    public static void hideKeyboardLater(Context context, EditText editText) {
        NullChecks.requireNonNull(editText, "EditText == null");
        NullChecks.requireNonNull(context, "Context == null");
        // Both arguments are checked first; posting means the hide runs only after whatever is
        // already queued for the view's thread.
        editText.post(new HideKeyboardTask(context, editText));
    }

    public static void setCursorDrawable(EditText editText, int drawableResId) {
        NullChecks.requireNonNull(editText, "EditText == null");
        try {
            // Writes TextView's private cursor resource field by reflection; if the field is
            // missing or inaccessible, the exception is swallowed and the cursor stays as it was.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, Integer.valueOf(R.drawable.forum_edit_cursor));
        } catch (Exception e) {
        }
    }

    // The same helpers under the names other callers use.

    public static int dpToPx(Context context, float dp) {
        // Goes through DensityUtil like dp2px, while toPx uses this class's cached density.
        return DensityUtil.dipToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    /**
     * The screen's density (pixels per dp) of the application's display.
     */
    public static float getDensity() {
        // Reads the application's density on every call instead of using the static cache.
        return cn.brivovia.library.status.GlobalContext.getInstance().getApplication().getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dipToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtil.getScreenHeight(context);
    }

    public static int getScreenWidth() {
        return DensityUtil.getScreenWidth(null);
    }

    public static int getScreenHeight() {
        return DensityUtil.getScreenHeight(null);
    }

    public static int getStatusBarHeight() {
        return UiUtils.getStatusBarHeight(cn.brivovia.library.status.GlobalContext.getInstance().getApplication().getResources());
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        DensityUtil.hideSoftInput(context, windowToken);
    }

    public static void hideSoftInput(EditText editText) {
        // Uses the EditText's own context and its current window token.
        DensityUtil.hideSoftInput(editText.getContext(), editText.getWindowToken());
    }

    public static void hide(EditText editText) {
        hideSoftInput(editText);
    }

    /** The screen width in dp. */
    public static int getScreenWidthDp(Context context) {
        // Divides the pixel width by the application's density and truncates: 1080 pixels at
        // density 3 gives 360 dp.
        return (int) (getScreenWidth(context) / getDensity());
    }

    public static void showSoftInput(Context context) {
        DensityUtil.showSoftInput(context);
    }

    public static void showSoftInput(Context context, EditText editText) {
        // Only the EditText is passed on; the context argument is not used.
        DensityUtil.showSoftInput(editText);
    }

    public static void toggleSoftInput(EditText editText) {
        toggleKeyboard(editText.getContext());
    }

    public static String getUuid() {
        return UuidManager.getUuid();
    }

    public static String getUuid(Context context) {
        // The context is not used; the id comes from UuidManager in both overloads.
        return UuidManager.getUuid();
    }

    public static String getImei(Context context) {
        return DeviceInfoUtil.getDeviceId5(context);
    }

    public static String getImsi(Context context) {
        // The context argument is not passed on.
        return DeviceInfoUtil.getSubscriberId4();
    }

    public static String getMacAddress(Context context) {
        return DeviceInfoUtil.getMacAddress();
    }

    public static android.app.NotificationManager getNotificationManager() {
        return (android.app.NotificationManager) cn.brivovia.library.status.GlobalContext.getInstance().getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static boolean isNotificationEnabled(Context context) {
        return android.support.v4.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean hideKeyboard(View view) {
        // A null view gives false without reaching the input method.
        return view != null && hideKeyboard(view.getContext(), view.getWindowToken());
    }

    /**
     * Hides the keyboard of the activity's focused view (no-op for other contexts).
     */
    public static boolean hideKeyboard(Context context) {
        return context instanceof Activity && hideKeyboardForActivity((Activity) context);
    }

    public static void showKeyboard(View view) {
        if (view != null) {
            showKeyboard(view.getContext(), view);
        }
    }

    public static void showKeyboard(Context context) {
        // With no view to target, this toggles the input method rather than showing it, so a
        // keyboard that is already open may close.
        toggleKeyboard(context);
    }

    public static String getScreenSize(Context context) {
        return DensityUtil.getScreenSize(context);
    }

    public static String getDeviceId(Context context) {
        return DeviceInfoUtil.getDeviceId5(context);
    }

    /**
     * Hides the keyboard of the focused view of the activity; other contexts have no window.
     */
    public static void hideSoftInput(Context context) {
        hideKeyboard(context);
    }

    public static void hideSoftInputForView(View view) {
        hideKeyboard(view);
    }

    public static boolean hideSoftInputFromWindow(Context context, IBinder windowToken) {
        return hideKeyboard(context, windowToken);
    }

    /**
     * An activity is valid while it is neither finishing nor destroyed.
     */
    public static boolean isActivityValid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Before API 17 isDestroyed does not exist, so only isFinishing is checked there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    public static String getOsId(Context context) {
        try {
            // Any failure while reading the setting, including one from a null context, returns
            // null.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    public static Display getDisplay(Context context) {
        try {
            // Null when the window service can't be reached or the call throws.
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks the app-ops service whether this app may use the operation (for example 0 for coarse
     * location, 24 for system alert windows); true when the service can't be asked.
     */
    public static boolean checkOp(Context context, int op) {
        try {
            Object manager = context.getSystemService(Context.APP_OPS_SERVICE);
            // Looks up checkOp(int, int, String) by reflection and passes the calling uid and this
            // package; mode 0 counts as allowed and any other mode as denied.
            java.lang.reflect.Method method = manager.getClass().getMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            return mode == 0;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * The kind of network in use, as the user agent's "ng/" field: "wifi", the mobile subtype
     * name, or "none".
     */
    public static String getNgInfo(Context context) {
        try {
            android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = manager.getActiveNetworkInfo();
            // A missing or unconnected active network gives "none" before the type is checked.
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // For mobile networks the subtype name, such as "LTE", is returned as reported.
            return info.getSubtypeName();
        } catch (Exception e) {
            return "none";
        }
    }

    public static String getSystemProperty(String key) {
        return DensityUtil.getSystemProperty(key);
    }

    /**
     * Whether the app may show windows over other apps.
     */
    public static boolean isFloatWindowAllowed(Context context) {
        // Before API 23 there is no overlay permission to check, so the answer is always true.
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M
                || android.provider.Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system's details page of an installed app.
     */
    public static void showInstalledAppDetails(Context context, String packageName) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", packageName, null));
        // Needed because starting an activity from a non-activity context requires a new task.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openKeyboard(Context context) {
        showKeyboard(context);
    }

    public static boolean hideActivityKeyboard(Activity activity) {
        return hideKeyboardForActivity(activity);
    }

    /** The phone's device id (IMEI); "" without the permission. */
    public static String getPrimaryDeviceId(Context context) {
        return getDeviceId(context);
    }

    /** The system's Android id; null when unreadable. */
    public static String getSecondaryDeviceId(Context context) {
        return getOsId(context);
    }

    /**
     * Opens the system page of this app's notification settings (the app details page before
     * Android 8).
     */
    public static void openNotificationSettings(Context context) {
        android.content.Intent intent;
        // From API 26 the notification settings page takes the package as an extra; older releases
        // open the app details page, addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new android.content.Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new android.content.Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    android.net.Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If the chosen page can't be opened, the app details page is tried instead; an
            // exception from that call is not caught.
            showInstalledAppDetails(context, context.getPackageName());
        }
    }

    public static void openNotificationSetting(Context context) {
        openNotificationSettings(context);
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getDisplayWidth() {
        // Like getScreenWidth(), passes a null context on to DensityUtil.
        return getScreenWidth();
    }

    public static int getDisplayHeight() {
        return getScreenHeight();
    }
}
