/*
 * Watches one MultiEditText and, once its text is non-empty, moves focus to the target's nextEdit.
 * If there is no next field, it calls the target's completeListener instead, when one is set.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class AutoAdvanceWatcher implements TextWatcher {

    final MultiEditText target;

    AutoAdvanceWatcher(MultiEditText target) {
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Empty text, such as after a deletion, does nothing, so clearing a field never advances
        // focus or signals completion.
        if (!TextUtils.isEmpty(s)) {
            if (target.nextEdit != null) {
                target.nextEdit.requestFocus(); // 把输入焦点向后转移
            } else if (target.completeListener != null) {
                // The argument is null, so a listener must build the entered text itself rather
                // than rely on this parameter.
                target.completeListener.onComplete(null); // 输入最后一个时触发输入结束回调
            }
        }
    }

}
