/*
 * Turns the feedback dialog's submit button on or off after each edit of the feedback text.
 */
package cn.brivovia.search.feedback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Submitting is possible once there is feedback text or a chosen option.
 */
final class FeedbackTextWatcher implements TextWatcher {
    final SearchFeedbackDialog dialog;

    FeedbackTextWatcher(SearchFeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Text made only of spaces counts as empty. With "   " typed and no option chosen (index
        // below 0) the button is disabled; choosing an option enables it even with no text.
        dialog.submitButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()) || dialog.getSelectedIndex() >= 0);
    }
}
