/*
 * Shows and hides the soft keyboard for a given view through the system input method service,
 * printing rather than throwing any exception. focusAndShowKeyboard prepares an EditText to take
 * focus and then requests the keyboard for it.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtils {

    public static void focusAndShowKeyboard(EditText editText) {
        if (editText != null) {
            // Clearing focus first, then making the field focusable in both touch and non-touch
            // mode, lets requestFocus give it focus even when it was not focusable before.
            editText.clearFocus();
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            showSoftKeyboard(editText.getContext(), editText);
        }
    }

    public static void showSoftKeyboard(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides using the view's window token, so the view needs to be attached to a window; a null
     * view does nothing.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        try {
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
