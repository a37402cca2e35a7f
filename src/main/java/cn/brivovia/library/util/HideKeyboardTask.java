/*
 * Runnable that hides the soft keyboard for an EditText's window, reading the window token when it
 * runs rather than when it is created.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.widget.EditText;

final class HideKeyboardTask implements Runnable {
    final Context context;
    final EditText text;

    HideKeyboardTask(Context context, EditText editText) {
        this.context = context;
        this.text = editText;
    }

    @Override
    public final void run() {
        KeyboardUtil.hideKeyboard(this.context, this.text.getWindowToken());
    }
}
