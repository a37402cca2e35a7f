package cn.brivovia.library.emoticon.emotion;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.library.emoticon.EmoticonSpans;
import cn.brivovia.library.env.AppContext;

/**
 * Emoticons in posts and replies: system emoji in stored text are turned into the emoticon code
 * words (so html parsing keeps them), and the codes of a text are shown as image spans sized to
 * the text view.
 */
public final class EmoticonParser {

    private EmoticonParser() {
    }

    /**
     * The text with its emoji turned into emoticon code words.
     */
    public static String convertToHtml(String text) {
        return TextUtils.isEmpty(text) ? "" : EmoticonSpans.toWords(AppContext.getContext(), text);
    }

    public static String decodeContent(String content) {
        return convertToHtml(content);
    }

    public static String parseContent(String content) {
        return convertToHtml(content);
    }

    /**
     * Sets the emoticon spans on text when it is spannable and returns it; other text is copied.
     */
    public static Spannable applyEmoticonSpans(Context context, TextView textView, CharSequence text) {
        Spannable spannable = text instanceof Spannable ? (Spannable) text
                : new SpannableString(text == null ? "" : text);
        return EmoticonTextHelper.buildEmoticonSpans(context, textView, spannable);
    }

    public static boolean applyEmoticons(Context context, TextView textView, Spannable text) {
        return text != null && EmoticonSpans.applyEmoticons(textView, text);
    }

    /**
     * A new spannable copy of text with its emoticon codes shown as images.
     */
    public static Spannable parseEmoticon(Context context, TextView textView, CharSequence text) {
        return EmoticonTextHelper.buildEmoticonSpans(context, textView,
                new SpannableString(text == null ? "" : text));
    }

    public static Spannable parseToSpannable(Context context, TextView textView, CharSequence text) {
        return parseEmoticon(context, textView, text);
    }

    /**
     * Shows the emoticon codes in the range [start, end) of an edit box's text as images. front is
     * the text of that range, or null to take it from text.
     */
    public static boolean parse(Context context, EditText editText, Editable text, String front, int start, int end) {
        if (editText == null || text == null || end <= start) {
            return false;
        }
        return EmoticonSpans.applyEmoticonsToEdit(editText, start, end,
                front != null ? front : text.subSequence(start, end).toString());
    }
}
