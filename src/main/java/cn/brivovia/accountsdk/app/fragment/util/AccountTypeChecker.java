package cn.brivovia.accountsdk.app.fragment.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Tells whether an account name the user typed is a mobile number or an email address.
 */
public final class AccountTypeChecker {
    /**
     * 11 digits starting with 1.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    private AccountTypeChecker() {
    }

    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PHONE_PATTERN.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }
}
