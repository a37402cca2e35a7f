/*
 * Adds emoticon image spans to text shown in a TextView. Emoji are handled first through the emoji
 * EmoticonCache, then each supported EmoticonType in turn: the type's regex finds candidate keys,
 * the type's EmoticonSet from the EmoticonManager singleton maps each key to a thumbnail file, and
 * setEmoticonSpan wraps that file in an EmoticonSpan sized from the text height. containsEmoticon
 * runs the same matching without changing any text, and toCompatText rewrites emoji only on API
 * levels below 19.
 */
package cn.brivovia.library.emoticon;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import cn.brivovia.library.emoticon.ui.EmoticonSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换工具类，为 {@link android.widget.TextView} 的文本添加表情 <br/>
 */
public final class EmoticonUtils {
    /**
     * Uses the font's full extent from top to bottom, rounded up: top -23.2 and bottom 6.1 give
     * ceil(29.3) = 30. Only the view's text size is copied into the fresh Paint, so its typeface
     * is not taken into account.
     */
    public static int getTextHeight(TextView textView) {
        Paint mTextPaint = new Paint();
        mTextPaint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        int textHeight = (int)Math.ceil(fontMetrics.bottom - fontMetrics.top);
        return textHeight;
    }
    
    public static boolean addEmoticons(TextView textView, Spannable content) {
        Context context = textView.getContext();
        int textHeight = getTextHeight(textView);
        boolean hasEmoticon = false;
        String viewString = content.toString();
        
        // 普通表情，emoji
        boolean hasNornalEmoticon = false, hasEmoji = false;
        if (EmoticonCache.containsEmoji(viewString)) {
            EmoticonCache emoticonCache = EmoticonManager.getInstance().getEmojiCache(context);
            hasEmoji = emoticonCache.addEmojiSpans(context, content, 0, viewString.length(), textHeight);
        }
        // If emoji spans were added, the result is already true whatever the other types find.
        hasEmoticon = hasEmoji;
        
        for (EmoticonType type : EmoticonType.getSupportTypes()) {
            // A span size of -1 makes createEmoticonSpan size each span to the text height. The
            // return value reports only the last match of this type, so one type's true can be
            // followed by another type's false without lowering hasEmoticon.
            hasNornalEmoticon = addEmoticonsFor(context, content, -1, textHeight, type);
            if (hasNornalEmoticon || hasEmoji) {
                hasEmoticon = true;
            }
        }
        return hasEmoticon;
    }
    
    /**
     * 把指定类型 {@link EmoticonType} 的表情添加到指定的 {@link Spannable}, <br>
     * 返回最后一个匹配项是否设置了表情。
     */
    public static boolean addEmoticonsFor(Context context, Spannable spannable, int spanSize, int textHeight, EmoticonType emoticonType) {
        boolean hasEmoticon = false;
        String content = spannable.toString();
        EmoticonManager manager = EmoticonManager.getInstance();
        // The regex is compiled again on every call and applied to the whole text from its start.
        final Pattern pattern = Pattern.compile(emoticonType.prototype.getEmoticonRegex());
        final Matcher matcher = pattern != null ? pattern.matcher(content) : null;
        while (matcher != null && matcher.find()) {
            // The set is looked up once per match. If it is null, scanning stops and the method
            // keeps whatever result it had so far.
            EmoticonSet emoticonSet = manager.loadEmoticonSet(context, emoticonType);
            if (emoticonSet != null) {
                int start = matcher.start();
                int end = matcher.end();
                String emoticonKey = content.substring(start, end);
                boolean b = setEmoticonSpan(context, spannable, start, end, emoticonKey, spanSize, textHeight, emoticonType);
                // This is overwritten on each match. For example, with a first key found in the
                // set and a second key not found, the method returns false.
                hasEmoticon = b;
            } else {
                break;
            }
        }
        return hasEmoticon;
    }
    
    public static EmoticonSpan createEmoticonSpan(Context context, String emoticonFilePath, int spanSize, int textHeight) {
        EmoticonSpan emoticonSpan = null;
        // -1 means "same as the text height": spanSize -1 with textHeight 30 gives a span of size
        // 30. Any other value is used as given.
        if (spanSize == -1) {
            spanSize = textHeight;
        }
        emoticonSpan = new EmoticonSpan(context, emoticonFilePath, spanSize, textHeight);
        return emoticonSpan;
    }
    
    /**
     * 在 {@link EmoticonSet} 中查找指定键值（emoticonKey）对应的表情缩略图文件，封装到 {@link EmoticonSpan}
     * 对象中，并通过 setSpan() 函数将该对象设置到 SpannableString (或SpannableStringBuilder)
     * 对应[start, end)的位置上.
     */
    public static boolean setEmoticonSpan(Context context, Object spannableString, final int start, final int end, final String emoticonKey, final int spanSize, final int textHeight, EmoticonType emoticonType) {
        boolean ret = false;
        EmoticonManager manager = EmoticonManager.getInstance();
        EmoticonSet emoticonSet = null;
        emoticonSet = manager.loadEmoticonSet(context, emoticonType);
        if (emoticonSet != null) {
            // A key that matches the regex but is not in the set leaves ret false and adds no
            // span.
            EmoticonBean emothionBean = emoticonSet.getEmoticon(emoticonKey);
            if (emothionBean != null) {
                // 表情缩略图文件
                String emoticonFilePath = emothionBean.getThumbFileName();
                EmoticonSpan emoticonSpan = null;
                emoticonSpan = createEmoticonSpan(context, emoticonFilePath, spanSize, textHeight);
                // The target is passed as Object, so the span is set only on these two concrete
                // types. With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at start joins the span and
                // text inserted at end does not.
                if (spannableString instanceof SpannableString) {
                    ((SpannableString) spannableString).setSpan(emoticonSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (spannableString instanceof SpannableStringBuilder) {
                    ((SpannableStringBuilder) spannableString).setSpan(emoticonSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                ret = true;
            }
        }
        return ret;
    }
    
    /**
     * Returns true at once if the text holds any emoji. Otherwise it returns true only when some
     * regex match is a key that exists in its type's set.
     */
    public static boolean containsEmoticon(Context context, String text) {
        boolean ret = false;
        if (!EmoticonCache.containsEmoji(text)) {
            for (EmoticonType type : EmoticonType.getSupportTypes()) {
                EmoticonManager manager = EmoticonManager.getInstance();
                final Pattern pattern = Pattern.compile(type.prototype.getEmoticonRegex());
                final Matcher matcher = pattern != null ? pattern.matcher(text) : null;
                while (matcher != null && matcher.find()) {
                    EmoticonSet emoticonSet = manager.loadEmoticonSet(context, type);
                    if (emoticonSet != null) {
                        int start = matcher.start();
                        int end = matcher.end();
                        String emoticonKey = text.substring(start, end);
                        if (emoticonSet.getEmoticon(emoticonKey) != null) {
                            ret = true;
                        }
                    } else {
                        // A null set ends the scan for this type only; the loop then moves on to
                        // the next type.
                        break;
                    }
                }
                // The first type with a known key decides the answer, so the remaining types are
                // skipped.
                if (ret)
                    break;
            }
        } else {
            ret = true;
        }
        return ret;
    }

    public static String toCompatText(Context context, String text) {
        // Emoji are rewritten over the whole text only below API 19. Text on newer levels, or text
        // without emoji, is returned unchanged.
        if (EmoticonCache.containsEmoji(text) && Build.VERSION.SDK_INT < 19)
            return EmoticonManager.getInstance().getEmojiCache(context).replaceEmoji(text, 0, text.length());
        else return text;
    }
}
