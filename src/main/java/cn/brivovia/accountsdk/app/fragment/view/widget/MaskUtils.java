/*
 * Masks account strings for display, using AccountTypeChecker to pick phone or e-mail masking and
 * leaving other strings unchanged. MaskingTransformationMethod applies the same masking to a
 * view's text through a single shared instance.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.brivovia.accountsdk.app.fragment.util.AccountTypeChecker;

public class MaskUtils {
    public static String maskAccount(String account) {
        if (AccountTypeChecker.isPhoneNumber(account)) {    // 手机号
            // Keeps four digits, masks the next four and keeps three, e.g. "12345678901" becomes
            // "1234****901".
            return account.replaceAll("(\\d{4})\\d{4}(\\d{3})", "$1****$2");
        } else if (AccountTypeChecker.isEmail(account)) {   // 邮箱
            Matcher matcher = PHONE_OR_EMAIL_PATTERN.matcher(account);
            return matcher.find()
                    ? maskMiddle(account, matcher.group(1), matcher.group(4))
                    : account;
        } else {
            return account;
        }
    }

    final static Pattern PHONE_OR_EMAIL_PATTERN = Pattern.compile("(\\w{2})(\\w+)(\\w)(@\\w+\\.[a-z0-9A-Z]+(\\.[a-z0-9A-Z]+)?)");

    /**
     * 仅保留开头和末尾，其它部分用'*'进行掩盖
     */
    private static String maskMiddle(String source, String beginIndex, String endIndex) {
        if (source == null) {
            return "";
        }
        int begin = beginIndex == null ? 0 : beginIndex.length();
        int end = endIndex == null ? 0 : endIndex.length();
        // For the example above, 15 - 2 - 9 = 4 stars, giving "ab****@mail.com".
        int middleLength = source.length() - begin - end;
        StringBuilder builder = new StringBuilder(beginIndex);
        for (int i = 0; i < middleLength; i++) {
            builder.append("*");
        }
        builder.append(endIndex);

        return builder.toString();
    }

    public static class MaskingTransformationMethod implements TransformationMethod {

        /**
         * The nested holder class creates the instance the first time getInstance is called.
         */
        private final static class Holder {
            private static MaskingTransformationMethod INSTANCE = new MaskingTransformationMethod();
        }

        public static MaskingTransformationMethod getInstance() {
            return Holder.INSTANCE;
        }

        private MaskingTransformationMethod() {
            super();
        }

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // The masked string is only what is displayed; the view's own text stays unmasked.
            return maskAccount(source.toString());
        }

        @Override
        public void onFocusChanged(View view, CharSequence sourceText,
                                   boolean focused, int direction, Rect previouslyFocusedRect) {
            // don't affect focused rect
        }
    }
}
