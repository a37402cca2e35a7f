/*
 * Builds ready-made validation rules for ClearEditText: a password length range, a match against
 * another password field, and a non-blank check. Each factory returns null when a required
 * argument is null, and addRule then ignores it.
 */
package cn.brivovia.library.uilib.adapter.clearedittext;

import android.text.TextUtils;

public class InputRules {

    public static ValidationRule passwordLengthRule(ValidationRule.ValidationCallback callback){
        if(callback == null) return null;
        return new ValidationRule(callback) {
            @Override
            public boolean isInvalid(CharSequence cs) {
                // Empty input passes; otherwise the length must be 6 to 12 inclusive, so 5 or 13
                // characters fail.
                return !TextUtils.isEmpty(cs) && (cs.length() < 6 || cs.length()>12);
            }

            @Override
            public CharSequence getMessage() {
                return "密码由6-12位字母、数字、符号组合";
            }
        };
    }

    public static ValidationRule confirmPasswordRule(final ClearEditText passwordInput, ValidationRule.ValidationCallback callback) {
        if(callback == null || passwordInput == null) return null;
        return new ValidationRule(callback) {
            @Override
            public boolean isInvalid(CharSequence cs) {
                // Reads the other field's text at validation time, so it compares against whatever
                // is typed there now. If either side is empty, the rule passes.
                String first = passwordInput.getText().toString();
                return !TextUtils.isEmpty(first) && !TextUtils.isEmpty(cs.toString()) && !first.equals(cs.toString());
            }

            @Override
            public CharSequence getMessage() {
                return "两次输入密码不一致！";
            }
        };
    }

    public static ValidationRule requiredRule(ValidationRule.ValidationCallback callback) {

        if(callback == null) return null;
        return new ValidationRule(callback) {
            @Override
            public boolean isInvalid(CharSequence cs) {
                // Whitespace-only text counts as empty: "  " trims to nothing and fails.
                return TextUtils.isEmpty(cs != null ? cs.toString().trim() : null);
            }

            @Override
            public CharSequence getMessage() {
                return "";
            }
        };
    }
}
