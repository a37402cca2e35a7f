/*
 * Keeps the fragment's nickname flag in step with the edit box on every text change and then
 * re-evaluates whether the save button is enabled.
 */
package cn.brivovia.sns.user.info;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Description : 昵称输入处理
 */

final class NickNameWatcher implements TextWatcher {
    final UserProfileFillFragment fragment;

    NickNameWatcher(UserProfileFillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (fragment.nickNameEdit != null) {
            // Text is trimmed first, so whitespace-only input counts as no nickname.
            fragment.hasNickName = !TextUtils.isEmpty(fragment.nickNameEdit.getText().toString().trim());
        }

        // Runs even when the edit box is null, so the button still reflects the current flag.
        fragment.updateSaveButtonState();
    }

    @Override
    public final void afterTextChanged(Editable editable) {}
}
