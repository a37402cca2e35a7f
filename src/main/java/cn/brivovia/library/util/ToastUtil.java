/*
 * Shows toasts from any thread. The public overloads all go through showToastInternal, which moves
 * itself to the main thread when needed. It remembers the last toast so cancelToast can remove it.
 * The class also holds small forwarders for JSON, density and loading-dialog helpers under the
 * names some pages call.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;

public class ToastUtil {

    /** The last toast shown, for cancelToast. */
    private static Toast lastToast;

    /**
     * 展示信息
     * @param msg
     */
    public static void showToast(String msg) {
        showToast(GlobalContext.getInstance().getApplication(), msg);
    }

    public static void showToast(int resId) {
        showToast(GlobalContext.getInstance().getApplication(), resId);
    }

    public static void showLongToast(String msg) {
        showLongToast(GlobalContext.getInstance().getApplication(), msg);
    }

	public static void showToast(final Context ctx, final String msg) {
        showToastInternal(ctx, msg, false);
	}

    public static void showToast(final Context ctx, final int resId) {
        showToastInternal(ctx, resId, false);
    }
    
    public static void showLongToast(final Context ctx, final String msg) {
        showToastInternal(ctx, msg, true);
    }

    public static void showLongToast(final Context ctx, final int resId) {
        showToastInternal(ctx, resId, true);
    }
    
    private static void showToastInternal(final Context ctx, final Object msg, final boolean timeoutLong) {
        // Off the main thread, the same call is reposted through TaskRunner, so the toast is
        // always created on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            TaskRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToastInternal(ctx, msg, timeoutLong);
                }
            });
        } else {
            try {
                // A null context falls back to the Application.
                Context realContext = (ctx == null ? GlobalContext.getInstance().getApplication() : ctx);

                // A boxed Integer is taken as a string resource id. Anything else is shown through
                // toString, and null is passed on as is.
                if (msg instanceof Integer) {
                    lastToast = Toast.makeText(realContext, (Integer) msg,
                            timeoutLong ? Toast.LENGTH_LONG: Toast.LENGTH_SHORT);
                } else {
                    lastToast = Toast.makeText(realContext, msg == null ? null : msg.toString(),
                            timeoutLong ? Toast.LENGTH_LONG: Toast.LENGTH_SHORT);
                }
                // The previous toast is not cancelled here, so only the newest one can later be
                // removed by cancelToast.
                lastToast.show();
            } catch (Exception e) {
            }
        }
    }

    /** Takes the last toast shown off the screen. */
    public static void cancelToast() {
        if (lastToast != null) {
            lastToast.cancel();
            lastToast = null;
        }
    }

    /** The int under key, or fallback when the object or the key is missing. */
    public static int optInt(org.json.JSONObject json, String key, int fallback) {
        // JSONObject.optInt also returns the fallback when the value cannot be read as a number.
        return json == null ? fallback : json.optInt(key, fallback);
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void show(int resId) {
        showToast(resId);
    }

    public static void show(String msg) {
        showToast(msg);
    }

    public static int dpToPx(Context context, float dp) {
        // This only forwards to DensityUtil.
        return DensityUtil.dipToPx(context, dp);
    }

    // ---- the loading dialog of {@link UiUtil}, under the names the pull-up pages use ----

    public static cn.brivovia.library.uilib.generic.LoadingDialog createLoadingDialog(Context context, String message) {
        // Creation and showing are separate steps: call showDialog and dismissDialog with the
        // returned dialog.
        return UiUtil.createLoadingDialog(context, message);
    }

    public static void showDialog(android.app.Dialog dialog) {
        UiUtil.showDialog(dialog);
    }

    public static void dismissDialog(android.app.Dialog dialog) {
        UiUtil.dismissDialog(dialog);
    }
}
