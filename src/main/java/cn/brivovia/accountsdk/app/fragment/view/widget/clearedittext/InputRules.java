/*
 * Factories for common rules used with ClearEditText. Each factory returns null when a required
 * argument is null, and addRule then ignores it.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget.clearedittext;

import android.text.TextUtils;

public class InputRules {

    public static InputRule notEmpty(final InputRule.Callback2 callback) {
        if (callback == null) return null;
        return new InputRule(callback) {
            @Override
            public boolean isViolated(CharSequence s) {
                // Whitespace-only text counts as empty, and null input is also a violation.
                return TextUtils.isEmpty(s == null ? null : s.toString().trim());
            }

            @Override
            public CharSequence getMessage() {
                // The message is empty, so the callback gets no text for this rule.
                return "";
            }
        };
    }

    /** 密码长度校验 下限6位，上限12位 */
    public static InputRule passwordLength(InputRule.Callback2 callback) {
        if (callback == null) return null;
        return new InputRule(callback) {
            @Override
            public boolean isViolated(CharSequence s) {
                // Empty text passes and is left to notEmpty. With 5 characters the rule is
                // violated, 6 to 12 characters pass, and 13 characters violate it again.
                return !TextUtils.isEmpty(s) && (s.length() < 6 || s.length() > 12);
            }

            @Override
            public CharSequence getMessage() {
                return "密码由6-12位字母、数字、符号组合";
            }
        };
    }

    /**
     * editText is the other password field. This rule goes on the confirmation field and reads the
     * other field's current text each time it is checked.
     */
    public static InputRule confirmMatch(final ClearEditText editText, InputRule.Callback2 callback) {
        if (callback == null || editText == null) return null;
        return new InputRule(callback) {
            @Override
            public boolean isViolated(CharSequence s) {
                final String original = editText.getText().toString();
                // The rule is violated only when both texts are non-empty and different; if either
                // text is empty, it passes.
                return !TextUtils.isEmpty(original) && !TextUtils.isEmpty(s.toString())
                        && !original.equals(s.toString());
            }

            @Override
            public CharSequence getMessage() {
                return "两次输入密码不一致！";
            }
        };
    }


}
