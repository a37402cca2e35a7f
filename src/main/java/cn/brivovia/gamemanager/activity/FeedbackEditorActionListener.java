/*
 * Hides the soft keyboard when the IME Done action fires in the feedback field, and returns true
 * to mark that action as consumed.
 */
package cn.brivovia.gamemanager.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.library.util.KeyboardUtils;

final class FeedbackEditorActionListener implements TextView.OnEditorActionListener {
    final EditText editText;
    final TryPlayActivity activity;

    FeedbackEditorActionListener(TryPlayActivity activity, EditText text) {
        this.activity = activity;
        editText = text;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isHandled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard((View) editText);
            isHandled = true;
        }
        // Any other action returns false, so the editor keeps its default handling for it, such as
        // Next or Enter.
        return isHandled;
    }
}
