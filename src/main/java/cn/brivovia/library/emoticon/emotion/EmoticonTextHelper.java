package cn.brivovia.library.emoticon.emotion;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import cn.brivovia.library.emoticon.EmoticonSpans;

/**
 * Turns emoticon codes in a text into image spans sized to the line height of the text view
 * that will show it.
 */
public final class EmoticonTextHelper {

    private EmoticonTextHelper() {
    }

    /** The text with its emoji turned into emoticon code words, ready for html parsing. */
    public static String replaceEmoticonCodes(String text) {
        return EmoticonParser.convertToHtml(text);
    }

    /** The spans are set on spannable itself, which is returned. */
    public static Spannable buildEmoticonSpans(Context context, TextView textView, Spannable spannable) {
        if (spannable != null) {
            EmoticonSpans.applyEmoticons(textView, spannable);
        }
        return spannable;
    }

    /** A new spannable copy of text with its emoticon codes shown as images. */
    public static CharSequence parseEmoticon(Context context, TextView textView, CharSequence text) {
        if (text == null) {
            return "";
        }
        return buildEmoticonSpans(context, textView, new SpannableString(text));
    }

    public static CharSequence parseEmoticons(Context context, TextView textView, CharSequence text) {
        return parseEmoticon(context, textView, text);
    }

    public static CharSequence formatEmoticons(Context context, TextView textView, CharSequence text) {
        return parseEmoticon(context, textView, text);
    }
}
