/*
 * Maps Unicode emoji in text to entries of one EmoticonGroup, either replacing each with the
 * entry's word or covering it with an image span. init must run first; until then convertToWords
 * returns its input unchanged and no code point matches. Both scanning methods walk their range
 * one code point at a time and consult the table only for code points above 0xFF.
 */
package cn.brivovia.library.emoticon;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.brivovia.library.stat.log.NgLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将表情字符串转化成标签字符串
 */
public class EmoticonParser {
    @Nullable
    private EmoticonGroup group;
    @Nullable
    private SparseArray<String> codePoints;
    private boolean loaded;

    protected EmoticonParser() {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Each code is read as hex, so "1f604" becomes key 0x1F604; the stored value is that same
     * string, used later for getBean. Empty codes are skipped and non-hex codes are logged and
     * skipped.
     */
    public void init(EmoticonGroup group) {
        final int size = group.size();
        codePoints = new SparseArray<>(size);
        for (int i = 0; i < size; i++) {
            final EmoticonBean bean = group.getBeanAt(i);
            if (bean == null || TextUtils.isEmpty(bean.getCode())) {
                continue;
            }
            try {
                int key = Integer.parseInt(bean.getCode(), 16);
                codePoints.put(key, bean.getCode());
            } catch (NumberFormatException e) {
                NgLog.error(e);
            }
        }
        this.group = group;
        loaded = true;
    }

    /**
     * 将指定的文字串转换成标签字符串
     */
    public String convertToWords(String text, int start, int length) {
        final EmoticonGroup emojis = this.group;
        if (emojis == null) {
            return text;
        }
        final int textLen = text.length();
        int subEnd = textLen;
        // A negative length, or one reaching past the text, means "to the end". With 10 chars and
        // start 2, length 3 gives subEnd 5, while length 20 gives 10.
        if (length >= 0 && length < textLen - start) {
            subEnd = start + length;
        }
        final StringBuilder builder = new StringBuilder();
        for (int i = start; i < subEnd; ) {
            String emoji;
            int codePoint = Character.codePointAt(text, i);
            int charCount = Character.charCount(codePoint);

            // Latin-1 characters such as digits and '#' are never looked up, so they pass through
            // unchanged.
            if (codePoint > 0xff) {
                emoji = getCode(codePoint);
            } else {
                emoji = null;
            }

            if (emoji != null) {
                final EmoticonBean bean = emojis.getBean(emoji);
                // A code that is in the table but has no bean is dropped from the output rather
                // than copied.
                if (bean != null) {
                    builder.append(bean.getWord());
                }
            } else {
                // The whole code point at i is appended, so a surrogate pair that is not in the
                // table is copied through intact.
                builder.appendCodePoint(codePoint);
            }
            i += charCount;
        }
        return builder.toString();
    }

    public boolean applySpans(final Context context, final Spannable sequence, int start, int length, final int lineHeight) {
        final int textLen = sequence.length();
        int subEnd = textLen;
        if (length >= 0 && length < textLen - start) {
            subEnd = start + length;
        }
        boolean containsEmoji = false;
        for (int i = start; i < subEnd; ) {
            String emoji;
            int codePoint = Character.codePointAt(sequence, i);
            int charCount = Character.charCount(codePoint);

            // Uses the same range and code point rules as convertToWords; each hit is spanned over
            // exactly that code point's chars, i to i+charCount.
            if (codePoint > 0xff) {
                emoji = getCode(codePoint);
            } else {
                emoji = null;
            }
            if (emoji != null) {
                final boolean segmentContains = EmoticonSpans.applyEmojiSpan(context, sequence, emoji, i, i + charCount, lineHeight);
                containsEmoji = segmentContains;
            }
            i += charCount;
        }
        return containsEmoji;
    }

    private String getCode(int codePoint) {
        if (codePoints == null) {
            return null;
        }
        return codePoints.get(codePoint);
    }

    public static String decodeEmoji(String code) {
        // Everything after the first '_' is hex, or the whole code if there is no '_'. Under 6
        // chars it is one code point, so "e_1f604" gives U+1F604 as two chars. Otherwise the first
        // two parts are joined, so "x_0031_20e3" gives '1' then U+20E3.
        String unicode = code.substring(code.indexOf("_") + 1);
        String result = "";
        if (unicode.length() < 6) {
            result = new String(Character.toChars(Integer.parseInt(unicode, 16)));
        } else {
            String[] array = unicode.split("_");
            char[] firstCode = Character.toChars(Integer.parseInt(array[0], 16));
            char[] secondCode = Character.toChars(Integer.parseInt(array[1], 16));
            char[] comb = new char[firstCode.length + secondCode.length];
            for (int i = 0; i < firstCode.length; i++) {
                comb[i] = firstCode[i];
            }
            for (int i = firstCode.length; i < comb.length; i++) {
                comb[i] = secondCode[i - firstCode.length];
            }
            result = new String(comb);
        }
        return result;
    }

    /**
     * 检测指定的文本中是否存在Emoji表情（比如"\uD83D\uDE04\uD83D\uDE07"）
     */
    public static boolean containsEmoji(String string) {
        // Java regex reads each surrogate pair as one code point, so the first two classes cover
        // U+1F000–U+1F3FF and U+1F400–U+1F7FF. The pattern is recompiled on every call and only
        // tells whether a candidate exists, not whether it is in the table.
        Pattern pattern = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u3299]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = pattern.matcher(string);
        return matcher.find();
    }
}
