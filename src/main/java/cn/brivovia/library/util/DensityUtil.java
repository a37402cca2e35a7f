/*
 * A static toolbox of app-wide helpers: screen metrics and dp conversion, toasts, the soft
 * keyboard, JSON reads and writes that tolerate null, number, size and time formatting, device and
 * process queries, calendar reminders and an app log file. Wherever a helper accepts a null
 * Context, it falls back to the application context held by GlobalContext. Many public methods are
 * aliases that forward to one implementation (dipToPx, parseJson, getString, getJsonObject, put,
 * formatSize, ToastUtil.showToast), so a change in behavior belongs in that target. Shared state
 * is a Random, an AtomicLong id counter seeded from the clock at class load, and a lazily opened
 * log writer that init, appendLog and release guard with the class lock.
 */
package cn.brivovia.library.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

import java.security.MessageDigest;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers used all over the app: screen sizes and dp, toasts, the soft keyboard, null-safe JSON
 * reads and writes, and number, size and text formatting.
 */
public final class DensityUtil {
    /**
     * One Random serves both randomLimit and nextInt; java.util.Random is thread-safe, so
     * concurrent callers can share it.
     */
    private static final Random RANDOM = new Random();

    /**
     * Only static members; no instances.
     */
    private DensityUtil() {
    }

    /**
     * Fallback context for helpers given null; it returns whatever GlobalContext holds, and init
     * is the only caller here that checks it for null.
     */
    private static Context app() {
        return GlobalContext.getInstance().getApplication();
    }

    // ---- screen ----

    public static float getDensity(Context context) {
        // density is the scale from dp to pixels, e.g. 2.0 on a screen of 320 dpi.
        return (context == null ? app() : context).getResources().getDisplayMetrics().density;
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.0, cast to 28. The cast truncates toward zero,
        // so -10 dp gives -27.5 + 0.5 = -27.
        return (int) (dip * getDensity(context) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dpToPx(float dp) {
        // Uses the application context's metrics rather than those of any activity.
        return dipToPx(app(), dp);
    }

    public static float dipToPxFloat(Context context, float dip) {
        // Unrounded result for callers that need fractional pixels, e.g. 0.5 dp at density 3 gives
        // 1.5.
        return dip * getDensity(context);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dipToPxFloat(context, dp);
    }

    public static int dipToPxInt(Context context, float dip) {
        // Gives the same rounded result as dipToPx.
        return dipToPx(context, dip);
    }

    public static int getScreenWidth(Context context) {
        // The pixel counts follow the current orientation, so width and height swap when the
        // screen rotates.
        DisplayMetrics metrics = (context == null ? app() : context).getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = (context == null ? app() : context).getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    // ---- toasts ----

    public static void showToast(String msg) {
        // Every toast helper in this class ends in ToastUtil, which decides how and on which
        // thread the toast is shown.
        ToastUtil.showToast(msg);
    }

    public static void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    public static void showToast(Context context, String msg) {
        ToastUtil.showToast(context, msg);
    }

    public static void showToast(String msg, int iconRes) {
        ToastUtil.showToast(msg);
    }

    public static void showToastById(int resId) {
        ToastUtil.showToast(resId);
    }

    public static void showToastRes(int resId) {
        ToastUtil.showToast(resId);
    }

    public static void showToastRes(int resId, String tag) {
        ToastUtil.showToast(resId);
    }

    public static void showToastText(String msg) {
        ToastUtil.showToast(msg);
    }

    public static void showToastText(String msg, String tag) {
        ToastUtil.showToast(msg);
    }

    public static void showToastMessage(String msg) {
        ToastUtil.showToast(msg);
    }

    public static void showErrorToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Runs the task on the thread of the given type: the UI thread for
     * {@link cn.brivovia.library.task.async.ThreadType#UI} (ordinal 0), else in the background.
     */
    public static void execute(int threadType, Runnable task) {
        // Callers pass an ordinal, so the int for UI follows the enum's declaration order. Any
        // other value, including an unknown one, goes to the background executor.
        if (threadType == cn.brivovia.library.task.async.ThreadType.UI.ordinal()) {
            // Hands the task to TaskExecutor.postMain for the main thread.
            cn.brivovia.library.task.TaskExecutor.postMain(task);
        } else {
            cn.brivovia.library.task.TaskExecutor.getExecutor().execute(task);
        }
    }

    /**
     * Runs the task in the background once the given seconds have passed.
     */
    public static void runDelayed(int seconds, final Runnable task) {
        // The seconds are widened to long before multiplying, so a large count cannot overflow
        // int; e.g. 5 becomes 5000 ms. The scheduled runnable only passes the task on to the
        // executor, so the task itself runs on the background pool, whatever thread the scheduler
        // fires on.
        cn.brivovia.library.task.TaskExecutor.schedule(seconds * 1000L, new Runnable() {
            @Override
            public void run() {
                cn.brivovia.library.task.TaskExecutor.getExecutor().execute(task);
            }
        });
    }

    /** One installed game, as the web bridge lists them. */
    public static final class InstalledItem {
        /**
         * Holds the very object the cache returned, so the items share their game instances with
         * InstalledGameCache.
         */
        public final cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo game;

        public InstalledItem(cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo game) {
            this.game = game;
        }
    }

    /** The installed games the app knows of (see InstalledGameCache). */
    public static java.util.List<InstalledItem> getInstalledGames() {
        // A new list on each call, so callers may add to it or remove from it without touching the
        // cache.
        java.util.List<InstalledItem> items = new java.util.ArrayList<InstalledItem>();
        // Reflects the cache at the moment of the call; games installed later need a new call.
        for (cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo game
                : cn.brivovia.gamemanager.game.packagemanager.helper.InstalledGameCache.getInstance().getInstalledGames()) {
            items.add(new InstalledItem(game));
        }
        return items;
    }

    public static String getPathFromUri(Context context, android.net.Uri uri) {
        return AppUtil.getPathFromUri(context, uri);
    }

    public static cn.brivovia.library.uilib.generic.LoadingDialog createLoadingDialog(Context context, String message) {
        return UiUtil.createLoadingDialog(context, message);
    }

    /** Opens the pictures in the full-screen gallery (route simple_gallery) at the given one. */
    public static void showImagePreview(String[] urls, int index) {
        // A null or empty array opens no page at all.
        if (urls == null || urls.length == 0) {
            return;
        }
        android.os.Bundle bundle = new android.os.Bundle();
        // The index is passed as given, with no range check against the number of urls.
        bundle.putInt("index", index);
        // Copied into an ArrayList because putStringArrayList takes an ArrayList, and
        // Arrays.asList returns a different list type.
        bundle.putStringArrayList("url_list", new java.util.ArrayList<String>(java.util.Arrays.asList(urls)));
        cn.brivovia.gamemanager.business.common.global.PageType.SIMPLE_GALLERY.jumpTo(bundle);
    }

    public static void openImageViewer(String[] urls, int index) {
        showImagePreview(urls, index);
    }

    /** A request's error message as a toast; nothing when the server gave none. */
    public static void showError(int errorCode, String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            showErrorToast(msg);
        }
    }

    public static boolean matches(String text, String regex) {
        // String.matches requires the whole text to match, not just a part of it; null text gives
        // false, and an invalid regex throws PatternSyntaxException.
        return text != null && text.matches(regex);
    }

    public static boolean isValid(String text, String regex) {
        return matches(text, regex);
    }

    // ---- keyboard ----

    public static void hideSoftInput(Context context, IBinder windowToken) {
        // hideSoftInputFromWindow acts only when the token belongs to the window the keyboard is
        // serving; flags 0 adds no conditions to hiding.
        InputMethodManager imm = (InputMethodManager) (context == null ? app() : context).getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        hideSoftInput(context, windowToken);
    }

    public static void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus comes first because the input method serves the focused view; SHOW_IMPLICIT
            // lets the system decline to show the keyboard.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) (context == null ? app() : context).getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput hides the keyboard if it is showing and shows it otherwise;
            // SHOW_FORCED keeps it up until it is hidden explicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    // ---- JSON reads ----

    public static JSONObject parseJson(String text) {
        // Null or empty text returns null without logging, while malformed text logs and also
        // returns null, so callers cannot tell the two apart from the result.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            NgLog.warn(e);
            return null;
        }
    }

    public static JSONObject parseJsonObject(String text) {
        return parseJson(text);
    }

    public static JSONObject parseJsonObject(JSONObject json, String key) {
        // optJSONObject gives null when the key is absent or its value is not an object.
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray parseJsonArray(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            NgLog.warn(e);
            return null;
        }
    }

    public static JSONArray toJsonArray(String text) {
        JSONArray array = parseJsonArray(text);
        // Never null: empty or malformed text becomes an empty array.
        return array == null ? new JSONArray() : array;
    }

    public static JSONArray toJsonArray(Collection<?> values) {
        // A null collection gives an empty array; otherwise each element becomes one entry, in the
        // collection's iteration order.
        return values == null ? new JSONArray() : new JSONArray(values);
    }

    public static String toJson(Map<?, ?> map) {
        // A null map gives "" rather than "{}".
        return map == null ? "" : new JSONObject(map).toString();
    }

    public static String getString(JSONObject json, String key) {
        return getString(json, key, "");
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        // The has and isNull checks come first because optString turns a JSON null into the text
        // "null"; here a key present with null yields the default instead.
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        // Values that are not strings are converted to text, e.g. 12 becomes "12" and true becomes
        // "true".
        return json.optString(key, defaultValue);
    }

    public static String getJsonString(JSONObject json, String key) {
        return getString(json, key, "");
    }

    public static String optString(JSONObject json, String key) {
        return getString(json, key, "");
    }

    public static String optString(JSONObject json, String key, String defaultValue) {
        return getString(json, key, defaultValue);
    }

    public static int getInt(JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        // optInt coerces: the number 3.9 becomes 3, the string "12" becomes 12, and a missing,
        // null or non-numeric value gives the default.
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static int optInt(JSONObject json, String key, int defaultValue) {
        return getInt(json, key, defaultValue);
    }

    public static long getLong(JSONObject json, String key) {
        return getLong(json, key, 0L);
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        // Coerces the same way as getInt, but to long.
        return json == null ? defaultValue : json.optLong(key, defaultValue);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        // optBoolean accepts a boolean or the strings "true" and "false" in any case; anything
        // else gives false.
        return json != null && json.optBoolean(key, false);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        return json == null ? defaultValue : json.optBoolean(key, defaultValue);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return getJsonObject(json, key);
    }

    public static JSONObject getJSONObject(JSONArray array, int index) {
        // An index out of range, or an element that is not an object, gives null.
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONObject optJSONObject(JSONObject json, String key) {
        return getJsonObject(json, key);
    }

    public static JSONObject getJsonObject(JSONArray array, int index) {
        return getJSONObject(array, index);
    }

    public static JSONObject optJSONObject(JSONArray array, int index) {
        return getJSONObject(array, index);
    }

    public static JSONObject opt(JSONObject json, String key) {
        return getJsonObject(json, key);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONArray optJsonArray(JSONObject json, String key) {
        return getJsonArray(json, key);
    }

    public static JSONArray optJSONArray(JSONObject json, String key) {
        return getJsonArray(json, key);
    }

    // ---- JSON writes (errors are logged, the object is returned) ----

    public static JSONObject put(JSONObject json, String key, Object value) {
        // A null object or key makes this a no-op. A JSONException, e.g. from a NaN or infinite
        // number, is logged and swallowed, so the key stays as it was.
        if (json != null && key != null) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                NgLog.warn(e);
            }
        }
        // Returns the same object, which lets callers chain puts; a null object comes back as
        // null.
        return json;
    }

    public static JSONObject putValue(JSONObject json, String key, Object value) {
        return put(json, key, value);
    }

    public static JSONObject putJson(JSONObject json, String key, Object value) {
        return put(json, key, value);
    }

    public static JSONObject putJsonValue(JSONObject json, String key, Object value) {
        return put(json, key, value);
    }

    public static JSONObject putField(JSONObject json, String key, Object value) {
        return put(json, key, value);
    }

    public static JSONObject safePut(JSONObject json, String key, Object value) {
        return put(json, key, value);
    }

    public static JSONObject putSafely(JSONObject json, String key, Object value) {
        return put(json, key, value);
    }

    public static JSONObject putString(JSONObject json, String key, String value) {
        // The typed overloads box the value (Integer, Long) and forward to put.
        return put(json, key, value);
    }

    public static JSONObject putInt(JSONObject json, String key, int value) {
        return put(json, key, value);
    }

    public static JSONObject putLong(JSONObject json, String key, long value) {
        return put(json, key, value);
    }

    // ---- text ----

    public static StringBuilder obtainStringBuilder() {
        // Each call builds a new StringBuilder; nothing is pooled or reused.
        return new StringBuilder();
    }

    public static StringBuilder getStringBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(CharSequence text) {
        // trim strips only characters up to U+0020, so text made only of ideographic spaces
        // (U+3000) is not blank.
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        // Null equals only null; otherwise this is ordinary String.equals.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Null becomes "".
     */
    public static String sanitize(String text) {
        return text == null ? "" : text;
    }

    /**
     * Doubles single quotes for use inside a quoted SQL literal.
     */
    public static String escapeSql(String value) {
        // e.g. it's becomes it''s; null becomes "".
        return value == null ? "" : value.replace("'", "''");
    }

    /**
     * A secret (a password) as it is sent: its MD5, see {@link #hash(String)}.
     */
    public static String encode(String text) {
        return hash(text);
    }

    /** {@link #encode(String)}: the guild password form that the server compares with the one set. */
    public static String encrypt(String text) {
        return encode(text);
    }

    /**
     * MD5 of the text as lower-case hex ("" for null).
     */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            // The UTF-8 bytes are hashed, so non-ASCII text gives the same digest whatever the
            // device's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps each signed byte to 0-255, so a negative byte prints as two hex
                // digits rather than eight; %02x pads each byte, so the result is always 32
                // characters.
                builder.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // If hashing fails, the result is String.hashCode in decimal, which has a different
            // form from the hex digest.
            return String.valueOf(text.hashCode());
        }
    }

    // ---- numbers ----

    /**
     * 12345 becomes "1.2万"; below ten thousand the number itself.
     */
    public static String formatCount(long count) {
        return formatCount(count, false);
    }

    public static String formatCount(long count, boolean zeroAsEmpty) {
        // Zero and negative counts give "" when zeroAsEmpty is set, otherwise "0".
        if (count <= 0) {
            return zeroAsEmpty ? "" : "0";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000L) {
            // 12345 / 10000f = 1.2345 formats as "1.2万"; 10000 formats as "1.0万", and the replace
            // turns it into "1万".
            return String.format(Locale.US, "%.1f万", count / 10000f).replace(".0万", "万");
        }
        // e.g. 150000000 gives 1.5, so "1.5亿"; 200000000 gives "2.0亿", trimmed to "2亿".
        return String.format(Locale.US, "%.1f亿", count / 100000000f).replace(".0亿", "亿");
    }

    /**
     * Bytes as B, KB, MB or GB, e.g. 1536 becomes "1.5KB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            // Below 1024 the count is shown as whole bytes, e.g. 512 gives "512B"; negative values
            // also land here.
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            // e.g. 1536 / 1024 = 1.5 gives "1.5KB".
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        if (bytes < 1024L * 1024 * 1024) {
            // e.g. 5242880 / 1048576 = 5.0 gives "5.0MB"; unlike formatCount, a trailing .0 is
            // kept.
            return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024));
        }
        // Gigabytes get two decimals, e.g. 1610612736 bytes gives "1.50GB".
        return String.format(Locale.US, "%.2fGB", bytes / (1024f * 1024 * 1024));
    }

    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    /**
     * Whole percent of part in total (0 when total is 0).
     */
    public static int getPercent(long part, long total) {
        // part is multiplied by 100 before dividing, and the integer division truncates: 1 of 3
        // gives 33. A part larger than the total gives more than 100.
        return total <= 0 ? 0 : (int) (part * 100 / total);
    }

    public static Integer randomLimit(int limit) {
        // Returns a value from 0 to limit - 1. A limit of zero or less returns 0 without calling
        // nextInt, which would throw for it.
        return limit <= 0 ? 0 : RANDOM.nextInt(limit);
    }

    public static String getSystemProperty(String key) {
        try {
            // Reflects into the hidden android.os.SystemProperties class; any failure, from a
            // missing class to a denied call, gives null.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Restarts the app from its launcher activity.
     */
    public static void restartApp(Activity activity) {
        android.content.Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // NEW_TASK starts the launcher activity in a task of its own, and CLEAR_TOP removes
            // the activities above it when it is already in the stack.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        // Finishes the calling activity even when no launch intent was found.
        activity.finish();
    }

    /**
     * The screen's width and height in pixels, e.g. "1080x1920".
     */
    public static String getScreenSize(Context context) {
        return getScreenWidth(context) + "x" + getScreenHeight(context);
    }

    public static JSONObject optJSONObjectAt(JSONArray array, int index) {
        return getJSONObject(array, index);
    }

    /**
     * True for a positive number id.
     */
    public static boolean isValidId(String id) {
        try {
            // trim allows " 42 "; "0", negative numbers, decimals and values beyond the long range
            // all give false.
            return id != null && Long.parseLong(id.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }

    /**
     * Scaled pixels of a text size in sp.
     */
    public static float scaleTextSize(Context context, int sp) {
        // scaledDensity includes the user's font scale setting, so the result grows when the
        // system font is enlarged.
        return sp * (context == null ? app() : context).getResources().getDisplayMetrics().scaledDensity;
    }

    public static JSONObject toJSONObject(String text) {
        return parseJson(text);
    }

    public static JSONObject toJsonObject(String text) {
        return parseJson(text);
    }

    public static JSONObject toJson(String text) {
        return parseJson(text);
    }

    public static JSONObject parseObject(String text) {
        return parseJson(text);
    }

    public static JSONObject parseJSONObject(String text) {
        return parseJson(text);
    }

    public static JSONArray parseJSONArray(String text) {
        return parseJsonArray(text);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return getJsonArray(json, key);
    }

    public static JSONObject getObject(JSONObject json, String key) {
        return getJsonObject(json, key);
    }

    public static JSONObject optJsonObject(JSONObject json, String key) {
        return getJsonObject(json, key);
    }

    public static boolean optBoolean(JSONObject json, String key) {
        return getBoolean(json, key);
    }

    public static int getJsonInt(JSONObject json, String key, int defaultValue) {
        return getInt(json, key, defaultValue);
    }

    public static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
        return getString(json, key, defaultValue);
    }

    public static JSONObject putSafe(JSONObject json, String key, Object value) {
        return put(json, key, value);
    }

    public static JSONObject putJsonArray(JSONObject json, String key, JSONArray value) {
        return put(json, key, value);
    }

    public static JSONObject putJsonObject(JSONObject json, String key, JSONObject value) {
        return put(json, key, value);
    }

    public static boolean isSameText(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean isSameSource(String a, String b) {
        return isEqual(a, b);
    }

    /**
     * Bytes per second as a size, e.g. 1536 gives "1.5KB".
     */
    public static String formatSpeed(long bytesPerSecond) {
        return formatSize(bytesPerSecond);
    }

    public static String formatSpaceSize(long bytes) {
        return formatSize(bytes);
    }

    /**
     * Milliseconds as "mm:ss", or "hh:mm:ss" from an hour on.
     */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seconds with one decimal, e.g. 1.25 gives "1.3".
     */
    public static String formatSeconds(double seconds) {
        return String.format(Locale.US, "%.1f", seconds);
    }

    public static String bytesToMb(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / (1024f * 1024f));
    }

    public static int calculatePercent(long part, long total) {
        return getPercent(part, total);
    }

    public static int nextInt(int bound) {
        // Same as randomLimit, but returns a primitive int.
        return bound <= 0 ? 0 : RANDOM.nextInt(bound);
    }

    public static boolean isNetworkAvailable() {
        return cn.brivovia.library.network.state.NetworkStateManager.isNetworkAvailable();
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static String getPhoneRegex() {
        // In a Java regex, \d matches only ASCII digits by default, so full-width digits fail.
        return "^1\\d{10}$";
    }

    public static String getPhoneNumberRegex() {
        return getPhoneRegex();
    }

    public static String getPhonePattern() {
        return getPhoneRegex();
    }

    public static boolean isPhoneNumber(String text) {
        // String.matches checks the whole text, e.g. "13800000000" passes and "+8613800000000"
        // fails.
        return text != null && text.matches(getPhoneRegex());
    }

    public static boolean isValidEmail(String text) {
        // Uses the platform's EMAIL_ADDRESS pattern; matches() requires the entire text to match,
        // so surrounding spaces fail.
        return text != null && android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * A new unique id for a request or record.
     */
    private static final java.util.concurrent.atomic.AtomicLong REQUEST_IDS =
            new java.util.concurrent.atomic.AtomicLong(System.currentTimeMillis());

    /**
     * A request id, unique within the process (counting up from the start time).
     */
    public static long generateId() {
        // incrementAndGet is atomic, so concurrent callers always receive distinct ids. The first
        // id in a process is its class-load time in milliseconds plus 1.
        return REQUEST_IDS.incrementAndGet();
    }

    public static String createRequestId() {
        // The same id as a decimal string.
        return String.valueOf(generateId());
    }

    public static String getId() {
        return createRequestId();
    }

    public static void showTextToast(String msg) {
        ToastUtil.showToast(msg);
    }

    // ---- the same helpers under the names other callers use ----

    /**
     * Sizes in MB with two decimals, as sent in stat events.
     */
    public static final java.text.DecimalFormat sizeFormat = new java.text.DecimalFormat("0.00");

    /**
     * Sizes in MB with one decimal, as shown to the user.
     */
    public static final java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat("0.0");

    /**
     * The kind of a toast; an error toast reads as a failure.
     */
    public enum ToastType {
        SUCCESS, ERROR, WARNING
    }

    public static void showToast(String msg, ToastType type) {
        ToastUtil.showToast(msg);
    }

    public static void showText(String msg) {
        ToastUtil.showToast(msg);
    }

    public static void showShortToast(int resId) {
        ToastUtil.showToast(resId);
    }

    public static void toastWithTag(String msg, String tag) {
        showToastText(msg, tag);
    }

    public static void toastResWithTag(int resId, String tag) {
        showToastRes(resId, tag);
    }

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static void toggleSoftInput(Context context) {
        // Delegates to KeyboardUtil, which decides whether to show or hide the keyboard.
        KeyboardUtil.toggleKeyboard(context);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return AppUtil.isPackageInstalled(context, packageName);
    }

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static StringBuilder obtainBuilder() {
        return new StringBuilder();
    }

    public static int getCoreCount() {
        // The count of processors available to the VM, at least 1; it can change while the app
        // runs.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * True for a text holding a number above zero.
     */
    public static boolean isPositive(String value) {
        try {
            return value != null && Long.parseLong(value.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isMatch(String text, String regex) {
        // Unlike matches above, a null regex also gives false instead of throwing.
        return text != null && regex != null && text.matches(regex);
    }

    public static boolean hasActivityForIntent(Context context, android.content.Intent intent) {
        // Flags 0 means no MATCH_DEFAULT_ONLY filter, so activities without the DEFAULT category
        // also count as able to handle the intent.
        return context != null && intent != null
                && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Whether a service of this app with the class name is running.
     */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        try {
            android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every entry; the name is compared with the service's full
            // class name, so callers must pass it fully qualified.
            for (android.app.ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
                // The null check on info.service guards the getClassName call.
                if (info.service != null && serviceClassName.equals(info.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null context or manager, is logged and read as not running.
            NgLog.warn(e);
        }
        return false;
    }

    /**
     * Whether the package has a process in the foreground.
     */
    public static boolean isAppInForeground(Context context, String packageName) {
        try {
            android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            java.util.List<android.app.ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (android.app.ActivityManager.RunningAppProcessInfo info : processes) {
                    // Only IMPORTANCE_FOREGROUND counts, not visible or foreground-service levels.
                    // On recent Android releases this list contains only the calling app's own
                    // processes.
                    if (info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && info.pkgList != null && java.util.Arrays.asList(info.pkgList).contains(packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            NgLog.warn(e);
        }
        return false;
    }

    /**
     * The first IPv4 address of the device that is not a loopback one; null without network.
     */
    public static String getCurrentIp(Context context) {
        try {
            // getNetworkInterfaces may return null when there are no interfaces, which the loop
            // condition covers. The first match in enumeration order wins, so on a device with
            // several networks, that order decides which address comes back.
            java.util.Enumeration<java.net.NetworkInterface> interfaces = java.net.NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                java.util.Enumeration<java.net.InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    java.net.InetAddress address = addresses.nextElement();
                    // IPv6 and loopback addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            NgLog.warn(e);
        }
        return null;
    }

    public static String getIpAddress(Context context) {
        return getCurrentIp(context);
    }

    /**
     * The screen size as "width*height" in pixels.
     */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Joined with "*", where getScreenSize uses "x".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * Whether the external storage has at least the given number of megabytes free.
     */
    public static boolean hasEnoughStorage(long megabytes) {
        try {
            // StatFs measures the volume that holds the external storage directory.
            android.os.StatFs stat = new android.os.StatFs(android.os.Environment.getExternalStorageDirectory().getPath());
            // The megabytes are converted in long arithmetic, e.g. 100 needs 104857600 available
            // bytes; any failure reads as not enough.
            return stat.getAvailableBytes() >= megabytes * 1024L * 1024L;
        } catch (Exception e) {
            NgLog.warn(e);
            return false;
        }
    }

    public static JSONArray add(JSONArray array, Integer value) {
        if (array != null && value != null) {
            // A null array or value is skipped; otherwise the value is unboxed and appended at the
            // end.
            array.put(value.intValue());
        }
        return array;
    }

    public static JSONArray append(JSONArray array, Integer value) {
        return add(array, value);
    }

    /**
     * Whether two urls name the same resource: equal once their query and fragment are dropped.
     */
    public static boolean matchUrl(String url, String other) {
        if (url == null || other == null) {
            return false;
        }
        return stripQuery(url).equals(stripQuery(other));
    }

    private static String stripQuery(String url) {
        int end = url.length();
        int q = url.indexOf('?');
        // The cut comes at whichever of '?' and '#' appears first.
        if (q >= 0) end = q;
        int h = url.indexOf('#');
        // A '#' before the '?' means the '?' is part of the fragment, e.g. "a#x?y" becomes "a".
        if (h >= 0 && h < end) end = h;
        return url.substring(0, end);
    }

    /**
     * Opens the app (its launcher activity) from a notification.
     */
    public static android.app.PendingIntent getDefaultContentIntent() {
        Context context = app();
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            // Without a launcher activity, an intent naming only the package is used.
            intent = new android.content.Intent();
            intent.setPackage(context.getPackageName());
        }
        // NEW_TASK is needed because a notification starts the activity from outside any task.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call refers to the same
        // PendingIntent slot and updates it; FLAG_IMMUTABLE is required for apps targeting Android
        // 12 and later.
        return android.app.PendingIntent.getActivity(context, 0, intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
    }

    public static void showKeyboard(Context context, View view) {
        // Focuses the view and shows the keyboard implicitly through showSoftInput(View).
        showSoftInput(view);
    }

    public static void showToast(Context context, int resId) {
        // Forwards the resource id, with the given context, to ToastUtil.
        ToastUtil.showToast(context, resId);
    }

    /**
     * Shows an animated toast with the info's title, content (its highlight in bold) and icon.
     */
    public static void showAnimationsToast(Context context, cn.brivovia.library.uilib.adapter.toast.AnimationsToastInfo info) {
        if (context == null || info == null) {
            return;
        }
        // A null content is shown as empty text.
        CharSequence content = info.content == null ? "" : info.content;
        // Bold is applied only when the highlight occurs in the content, and only to its first
        // occurrence.
        if (!TextUtils.isEmpty(info.highlight) && info.content != null && info.content.contains(info.highlight)) {
            android.text.SpannableString span = new android.text.SpannableString(info.content);
            // For example, content "won 50 coins" with highlight "50" puts bold on characters 4 to
            // 6.
            int start = info.content.indexOf(info.highlight);
            span.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start,
                    start + info.highlight.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content = span;
        }
        cn.brivovia.library.uilib.adapter.toast.AnimatedToast toast = cn.brivovia.library.uilib.adapter.toast.AnimatedToast
                .makeToastWithContent(context, info.title, content, info.duration);
        // An icon id of 0 means no icon is set.
        if (info.iconDrawableId != 0) {
            toast.setIcon(info.iconDrawableId);
        }
        toast.show();
    }

    /**
     * Leaving the user center: the home tab re-checks the user center red point.
     */
    public static void onUserCenterLeft() {
        // Sends a notification with this name through the framework messenger; only listeners
        // registered under exactly this name react to it.
        cn.brivovia.genericframework.basic.GenericFramework.getInstance().getMessenger()
                .sendNotification(cn.brivovia.genericframework.basic.BizMessage.create("base_biz_tab_usercenter_redpoint_state"));
    }

    /** Reads what is left of a response entity so that its connection can be reused; null is ignored. */
    public static void consumeQuietly(org.apache.http.HttpEntity entity) {
        // EntityUtils.consumeQuietly swallows any IOException raised while reading the rest of the
        // entity.
        org.apache.http.util.EntityUtils.consumeQuietly(entity);
    }

    public static StringBuilder builder() {
        return new StringBuilder();
    }

    public static void showAnimationToast(Context context, cn.brivovia.library.uilib.adapter.toast.AnimationsToastInfo info) {
        showAnimationsToast(context, info);
    }

    /**
     * Opens the QQ group of key in QQ; false when QQ could not be started.
     */
    public static boolean joinQQGroup(Context context, String key) {
        android.content.Intent intent = new android.content.Intent();
        // key is appended as given after the already encoded url, so it must contain only url-safe
        // characters.
        intent.setData(android.net.Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // scheme, and that case returns false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A size already in pixels (e.g. from getDimension) as a whole pixel count, rounded.
     */
    public static int convertSize(Context context, float px) {
        // Rounds to the nearest pixel, e.g. 27.5 becomes 28.
        return (int) (px + 0.5f);
    }

    /**
     * Height of a thin list divider: half a dp, at least one pixel.
     */
    public static int getDividerHeight(Context context) {
        // At density 1, 0.5 dp gives 0.5 + 0.5, which is 1 pixel; at density 0.75 it gives 0,
        // raised to 1; at density 3 it gives 2.
        return Math.max(1, dipToPx(context, 0.5f));
    }

    /**
     * Adds an event from start to end (ms) titled title, with a reminder at its start, to the
     * first calendar of the device; false when there is none or it cannot be written.
     */
    public static boolean addCalendarReminder(android.content.ContentResolver resolver, long start, long end, String title) {
        android.database.Cursor cursor = null;
        try {
            // Reading calendars needs the calendar permissions; a SecurityException is caught
            // below and returns false. The first row in provider order becomes the target
            // calendar.
            cursor = resolver.query(android.provider.CalendarContract.Calendars.CONTENT_URI,
                    new String[]{android.provider.CalendarContract.Calendars._ID}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            long calendarId = cursor.getLong(0);
            android.content.ContentValues event = new android.content.ContentValues();
            event.put(android.provider.CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(android.provider.CalendarContract.Events.TITLE, title);
            event.put(android.provider.CalendarContract.Events.DTSTART, start);
            event.put(android.provider.CalendarContract.Events.DTEND, end);
            // HAS_ALARM marks that the event has reminders.
            event.put(android.provider.CalendarContract.Events.HAS_ALARM, 1);
            // The provider requires a time zone for an event with DTSTART; the device default is
            // used.
            event.put(android.provider.CalendarContract.Events.EVENT_TIMEZONE, java.util.TimeZone.getDefault().getID());
            android.net.Uri uri = resolver.insert(android.provider.CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                return false;
            }
            android.content.ContentValues reminder = new android.content.ContentValues();
            // parseId reads the new event's row id from the last segment of the returned uri.
            reminder.put(android.provider.CalendarContract.Reminders.EVENT_ID, android.content.ContentUris.parseId(uri));
            // 0 minutes makes the alert fire at the event's start.
            reminder.put(android.provider.CalendarContract.Reminders.MINUTES, 0);
            reminder.put(android.provider.CalendarContract.Reminders.METHOD, android.provider.CalendarContract.Reminders.METHOD_ALERT);
            // Returns true once the event exists, whatever this insert returns.
            resolver.insert(android.provider.CalendarContract.Reminders.CONTENT_URI, reminder);
            return true;
        } catch (Exception e) {
            NgLog.warn(e);
            return false;
        } finally {
            // The cursor is closed on every path, including the early false returns.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // ---- app log file (logs/app.log in the app's files folder) ----

    private static java.io.Writer sLogWriter;

    /**
     * Opens the app log file for appending.
     */
    public static synchronized void init() {
        // The class lock is shared with appendLog and release. Nothing happens if the file is
        // already open or there is no application yet, so repeated calls do no harm.
        if (sLogWriter != null || app() == null) {
            return;
        }
        try {
            java.io.File dir = new java.io.File(app().getFilesDir(), "logs");
            // If the folder is still missing after this call, opening the file below throws, and
            // the writer stays null.
            dir.mkdirs();
            // Opened in append mode, so lines from earlier process runs are kept and the file
            // keeps growing.
            sLogWriter = new java.io.BufferedWriter(new java.io.FileWriter(new java.io.File(dir, "app.log"), true));
        } catch (java.io.IOException e) {
            NgLog.warn(e);
        }
    }

    /**
     * Appends one timestamped line to the app log file (opening it when needed).
     */
    public static synchronized void appendLog(String message) {
        // Opening the file here means callers need not call init first, and a call after release
        // opens it again.
        init();
        // After a failed open, each call tries to open again and then returns without writing.
        if (sLogWriter == null) {
            return;
        }
        try {
            // Each line is the epoch milliseconds, a space and the message; a message that
            // contains newlines spans several lines.
            sLogWriter.write(System.currentTimeMillis() + " " + message + "\n");
            // Flushing after every line means each line reaches the file even if the process dies
            // soon after, at the cost of a write per call.
            sLogWriter.flush();
        } catch (java.io.IOException e) {
            NgLog.warn(e);
        }
    }

    /**
     * Flushes and closes the app log file; the next appendLog opens it again.
     */
    public static synchronized void release() {
        if (sLogWriter == null) {
            return;
        }
        try {
            // close flushes any buffered text; the writer is set to null even if close throws, so
            // the next appendLog opens the file afresh.
            sLogWriter.close();
        } catch (java.io.IOException e) {
            NgLog.warn(e);
        }
        sLogWriter = null;
    }

    public static void cleanUp() {
        // Alias of release.
        release();
    }
}
