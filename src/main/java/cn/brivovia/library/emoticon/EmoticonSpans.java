/*
 * Finds emoticons in text and either covers them with EmoticonSpan images, reports them, or
 * rewrites them as words. Unicode emoji are screened by EmoticonParser.containsEmoji and resolved
 * against the EmojiEmoicon group. Each supported EmoticonType is found by its bean's regex, and
 * the matched substring is looked up in that type's group from EmoticonManager. While the needed
 * group is not loaded, lookups give false. Span size defaults to the measured line height unless a
 * pixel size is given.
 */
package cn.brivovia.library.emoticon;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.library.emoticon.ui.EmoticonSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情的工具入口，根据文本信息对TextView或者EditText中插入表情
 */
public class EmoticonSpans {

    public static final int NO_VALUE = -1;

    /**
     * Uses a fresh Paint at the view's text size, so only the size, not the typeface, shapes the
     * result. For example, bottom 5.2 and top -21.1 give ceil(26.3) = 27.
     */
    private static int measureLineHeight(TextView view) {
        Paint paint = new Paint();
        paint.setTextSize(view.getTextSize());
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
    }

    public static boolean applyEmoticons(TextView textView, Spannable sequence) {
        return applyEmoticonsToView(textView, sequence, NO_VALUE);
    }

    public static boolean applyEmoticonsToView(TextView textView, Spannable sequence, int emojiPixel) {
        Context context = textView.getContext();
        int lineHeight = measureLineHeight(textView);

        String text = sequence.toString();
        boolean result = false;
        // The cheap regex screen runs before the parser is fetched, so text without emoji-range
        // characters never touches the emoji table.
        if (EmoticonParser.containsEmoji(text)) {

            final EmoticonParser parser = EmoticonManager.getInstance().getEmojiSet(context);
            result = parser.applySpans(context, sequence, 0, text.length(), lineHeight);
        }
        EmoticonType[] types = EmoticonType.getSupportTypes();
        // Every type is applied even after a hit, and result ends true if the emoji pass or any
        // type reported a match.
        for (EmoticonType type : types) {
            boolean isContain = applyEmoticonType(context, sequence, emojiPixel, lineHeight, type);
            if (result || isContain) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    public static boolean applyEmoticonType(Context context, Spannable sequence, int emojiPixel, int lineHeight, EmoticonType type) {
        String text = sequence.toString();
        EmoticonManager emoticonManager = EmoticonManager.getInstance();
        // The regex comes from the type's bean and is compiled on each call, and offsets are taken
        // against sequence.toString(), so they line up with sequence's indices.
        Pattern pattern = Pattern.compile(type.bean.getEmoticonRegex());
        Matcher matcher = pattern.matcher(text);
//         未找到表情
        boolean result = false;
        if (matcher == null) {
            return result;
        }
        while (matcher.find()) {
            // The group is fetched per match. If it is not loaded, the method stops and returns
            // whatever result it had so far.
            EmoticonGroup set = emoticonManager.getEmoticonSet(context, type);
//            表情库未加载
            if (set == null) {
                return result;
            }
            int start = matcher.start();
            int end = matcher.end();
            String found = text.substring(start, end);
            result = applySpan(context, sequence, start, end, found, emojiPixel, lineHeight, type);
        }
        return result;
    }

    private static void attachSpan(Object object, int start, int end, EmoticonSpan span) {
        // Only SpannableString and SpannableStringBuilder receive spans; any other object is
        // silently left unchanged. INCLUSIVE_EXCLUSIVE makes text inserted at start join the span,
        // while text inserted at end does not.
        if (object instanceof SpannableString) {
            SpannableString string = (SpannableString) object;
            string.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        if (object instanceof SpannableStringBuilder) {
            SpannableStringBuilder builder = (SpannableStringBuilder) object;
            builder.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

    }

    public static EmoticonSpan createSpan(Context context, String fileName, int pixel, int lineHeight) {
        // NO_VALUE means "fit the line", so pixel -1 with lineHeight 27 gives size 27, and pixel
        // 40 gives 40.
        int size = pixel == NO_VALUE ? lineHeight : pixel;
        return new EmoticonSpan(context, fileName, size, lineHeight);
    }

    /**
     * 对编辑框中指定区域添加表情
     *
     * @param editText   编辑框
     * @param startIndex 区域开始的位置
     * @param endIndex   区域的结束位置
     * @param front      区域中的字符串
     */
    public static boolean applyEmoticonsToEdit(EditText editText, int startIndex, int endIndex, String front) {
        boolean result = false;
        int lineHeight = measureLineHeight(editText);
        Context context = editText.getContext();
        Editable editable = editText.getText();
        if (EmoticonParser.containsEmoji(front)) {
            final EmoticonParser parser = EmoticonManager.getInstance().getEmojiSet(context);
            result = parser.applySpans(context, editable, startIndex, endIndex, lineHeight);
        }

        EmoticonType[] types = EmoticonType.getSupportTypes();
        for (EmoticonType type : types) {
            Pattern pattern = Pattern.compile(type.bean.getEmoticonRegex());
            Matcher matcher = pattern.matcher(front);
            // 未找到表情
            if (matcher == null) {
                continue;
            }
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String found = front.substring(start, end);
                // Match offsets are relative to front, so they are shifted by startIndex into the
                // editable. With startIndex 5, a match at 2..6 is spanned at 7..11.
                boolean contain =
                        applySpan(context, editable, startIndex + start, startIndex + end, found, NO_VALUE, lineHeight, type);
                if (result || contain) {
                    result = true;
                } else {
                    result = false;
                }
            }
        }
        return result;

    }

    private static boolean applySpan(Context context, Object sequence, int start, int end, String found,
                                     int emoticonPixel, int lineHeight, EmoticonType type) {
        final EmoticonManager manager = EmoticonManager.getInstance();
        final EmoticonGroup emoticonSet = manager.getEmoticonSet(context, type);
        if (emoticonSet == null) {
            return false;
        }
        // The found substring must equal a code in the group; a regex match with no bean yields
        // false and no span.
        final EmoticonBean bean = emoticonSet.getBean(found);
        if (bean != null) {
            EmoticonSpan emoticonSpan = EmoticonSpans.createSpan(context, bean.getThumbFileName(), emoticonPixel, lineHeight);
            attachSpan(sequence, start, end, emoticonSpan);
            return true;
        }
        return false;
    }

    /**
     * 将指定位置的code所对应的表情文件设置为此区域的Span
     *
     * @param context    Context
     * @param sequence   要显示的内容
     * @param code       表情的code
     * @param start      设置span的开始下标
     * @param end        设置span的结束下标
     * @param lineHeight 行高
     */
    public static boolean applyEmojiSpan(Context context, Spannable sequence, String code, int start, int end, int lineHeight) {
        final EmoticonManager emojiManager = EmoticonManager.getInstance();
        final EmoticonGroup emojis = emojiManager.getEmoticonSet(context, EmoticonType.EmojiEmoicon);
        if (emojis == null) {
            return false;
        }

        final EmoticonBean emojiBean = emojis.getBean(code);
        if (emojiBean != null) {
            EmoticonSpan emojiSpan = createSpan(context, emojiBean.getThumbFileName(), NO_VALUE, lineHeight);
            // A bean found with an empty or reversed range still returns true, even though no span
            // is set.
            if (start > -1 && end > -1 && start < end) {
                sequence.setSpan(emojiSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return true;
        }
        return false;
    }

    public static boolean containsEmoticon(Context context, String text) {
        // A regex-range emoji counts without a table lookup; typed emoticons count only when a
        // match has a bean, and the first such type stops the loop.
        if (EmoticonParser.containsEmoji(text)) {
            return true;
        }
        EmoticonType[] types = EmoticonType.getSupportTypes();
        boolean isContains = false;
        for (EmoticonType type : types) {
            isContains = containsEmoticonOfType(context, text, type);
            if (isContains) {
                break;
            }
        }
        return isContains;
    }

    private static boolean containsEmoticonOfType(Context context, String text, EmoticonType type) {
        EmoticonManager manager = EmoticonManager.getInstance();
        Pattern pattern = Pattern.compile(type.bean.getEmoticonRegex());
        Matcher matcher = pattern.matcher(text);
        if (matcher == null) {
            return false;
        }
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            EmoticonGroup emoticonSet = manager.getEmoticonSet(context, type);
            // 表情库未加载
            if (emoticonSet == null) {
                return false;
            }
            // A regex match with no bean is skipped, and scanning continues to the next match.
            EmoticonBean emoticonBean = emoticonSet.getBean(text.substring(start, end));
            if (emoticonBean != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将文字串中的Emoji表情转化成文字
     */
    public static String toDisplayText(Context context, String text) {
        return getDisplayText(context, text, false);
    }

    /**
     * 获取要显示的文字串（将Emoji表情转化成文字）
     *
     * @param force 添加文字描述，即使当前系统支持Emoji表情
     */
    public static String getDisplayText(Context context, String emojiText, boolean force) {
        // Emoji become words only when forced or when the SDK is below KitKat (API 19); otherwise
        // the text is returned as is.
        if (EmoticonParser.containsEmoji(emojiText)
                && (force || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)) {
            final EmoticonManager emojiManager = EmoticonManager.getInstance();
            final EmoticonParser emojiParser = emojiManager.getEmojiSet(context);
            return emojiParser.convertToWords(emojiText, 0, emojiText.length());
        } else {
            return emojiText;
        }
    }

    /**
     * 将带Emoji的文字串转换成含标签的文字串
     */
    public static String toWords(Context context, String emojiText) {
        final EmoticonManager emojiManager = EmoticonManager.getInstance();
        final EmoticonParser emoticons = emojiManager.getEmojiSet(context);
        // Unlike getDisplayText, this always converts, with no emoji screen and no SDK check.
        return emoticons.convertToWords(emojiText, 0, emojiText.length());
    }
}
