/*
 * Masks phone numbers and email addresses for display. mask chooses the rule from
 * AccountTypeChecker's classification and returns other text unchanged. MaskTransformationMethod
 * applies mask to what a view shows, so the underlying text stays as typed while the screen shows
 * the masked form.
 */
package cn.brivovia.accountsdk.app.fragment.view.widget;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import cn.brivovia.accountsdk.app.fragment.util.AccountTypeChecker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 敏感信息变长字符的掩饰
 */
public final class SensitiveDataMasker {

    /**
     * Only group 1 (the first two word characters) and group 4 (the at sign and domain) are kept,
     * and the local part needs at least four word characters to match.
     */
    static final Pattern EMAIL_PATTERN = Pattern.compile("(\\w{2})(\\w+)(\\w)(@\\w+\\.[a-z0-9A-Z]+(\\.[a-z0-9A-Z]+)?)");

    public static final class MaskTransformationMethod implements TransformationMethod {

        public static MaskTransformationMethod getInstance() {
            return InstanceHolder.INSTANCE;
        }

        @Override
        public final CharSequence getTransformation(CharSequence source, View view) {
            // The whole text is masked again on every call, since it is re-read with toString each
            // time.
            return mask(source.toString());
        }

        @Override
        public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect
                previouslyFocusedRect) {
        }

        private static final class InstanceHolder {

            /**
             * The holder is initialized on the first getInstance call, which creates the single
             * shared instance lazily under the JVM's class-initialization rules.
             */
            private static MaskTransformationMethod INSTANCE = new MaskTransformationMethod();
        }

        private MaskTransformationMethod() {
        }
    }

    /**
     * 掩饰输出-电话号码或邮箱
     */
    public static String mask(String text) {
        // The phone check runs first, so text that both checks accept is masked as a phone number.
        if (AccountTypeChecker.isPhoneNumber(text)) {
            return maskPhoneNumber(text);
        } else if (AccountTypeChecker.isEmail(text)) {
            return maskEmailAddress(EMAIL_PATTERN, text);
        }
        return text;
    }

    /**
     * 掩饰输出-邮箱
     *
     * @param emailPattern 规定的邮箱格式
     */
    private static String maskEmailAddress(Pattern emailPattern, String text) {
        Matcher matcher = emailPattern.matcher(text);
        if (matcher.find()) {
            String head = matcher.group(1);
            String tail = matcher.group(4);
            int headLen = head == null ? 0 : head.length();
            int tailLen = tail == null ? 0 : tail.length();
            int star = text.length() - headLen - tailLen;
            StringBuilder sb = new StringBuilder(headLen += star + tailLen);
            sb.append(head);
            for (int i = 0; i < star; i++) {
                sb.append('*');
            }
            sb.append(tail);
            return sb.toString();
        }
        return text;
    }

    /**
     * 掩饰输出-手机号码
     *
     * @param text 参数格式已在{@link AccountTypeChecker}的处理中得到保证（不再次判断）
     */
    private final static String maskPhoneNumber(String text) {
        // The middle four digits are replaced, e.g. "13812345678" becomes "1381****678".
        return text.replaceAll("(\\d{4})\\d{4}(\\d{3})", "$1****$2");
    }
}
