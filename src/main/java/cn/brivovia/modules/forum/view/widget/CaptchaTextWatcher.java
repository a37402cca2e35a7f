/*
 * Keeps the dialog's confirm button enabled only while the captcha input holds text, and checks
 * again on every edit, so clearing the field disables it again.
 */
package cn.brivovia.modules.forum.view.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class CaptchaTextWatcher implements TextWatcher {
   final VerifyCodeDialog dialog;

    CaptchaTextWatcher(VerifyCodeDialog verifyCodeDialog) {
        dialog = verifyCodeDialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Reads the edit text's current content rather than the callback arguments: one character
        // or more enables the button, zero disables it.
        if (dialog.inputEdit.getText().length() > 0) {
            dialog.confirmButton.setEnabled(true);
        } else {
            dialog.confirmButton.setEnabled(false);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
