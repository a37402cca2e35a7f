package cn.brivovia.library.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.library.util.check.NullChecks;

import java.lang.reflect.Field;

import elritia.wk.R;

/**
 * Soft keyboard helpers. Failures are swallowed, so every call is best-effort.
 */
public final class KeyboardUtil {
    private static float density = -1.0f;

    /**
     * Separate density cache from DisplayUtil, with the same rounding.
     */
    public static int dipToPx(Context context, float dipValue) {
        if (density == -1.0f) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return (int) ((density * dipValue) + 0.5f);
    }

    public static void toggleKeyboard(Context context) {
        if (context != null) {
            try {
                ((InputMethodManager) context.getSystemService("input_method")).toggleSoftInput(2, 0);
            } catch (Exception e) {
            }
        }
    }

    public static void showKeyboard(Context context, View view) {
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
            // Hiding is only attempted while the input method is active; otherwise it returns
            // false.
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
                z = ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 2);
            }
        } catch (Exception e) {
        }
        return z;
    }

    public static void hideKeyboardLater(Context context, EditText editText) {
        NullChecks.requireNonNull(editText, "EditText == null");
        NullChecks.requireNonNull(context, "Context == null");
        // Posted so it runs after the view is attached and has a window token.
        editText.post(new HideKeyboardTask(context, editText));
    }

    /**
     * Sets the hidden TextView cursor field by reflection. The drawableResId argument is ignored;
     * a fixed drawable is always used.
     */
    public static void setCursorDrawable(EditText editText, int drawableResId) {
        NullChecks.requireNonNull(editText, "EditText == null");
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, Integer.valueOf(R.drawable.forum_edit_cursor));
        } catch (Exception e) {
        }
    }
}
