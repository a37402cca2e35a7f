/*
 * Builds styled text step by step into a SpannableStringBuilder. cursor marks where the next
 * appended piece starts, and each append sets its spans over the range between cursor and cursor
 * plus its length. setColor turns on a color mode: later plain appends get that color, and links
 * use it instead of the default link color. Links, bold text, font sizes, bitmaps and drawables
 * are added as spans. build copies the result, and clear resets the text for reuse.
 */
package cn.brivovia.library.uilib.adapter.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import cn.brivovia.library.emoticon.emotion.EmotionDrawableSpan;

import elritia.wk.R;

public final class SpanBuilder {

    /**
     * Used only to look up resources: colors, dimensions, text and bitmaps.
     */
    public Context context;
    public SpannableStringBuilder text;
    /** The same built text, under the name some callers read. */
    public final SpannableStringBuilder spanText;
    /**
     * Equals text.length() as long as the text changes only through this class. Editing text
     * directly puts later span ranges out of step.
     */
    public int cursor = 0;
    private int textColor;
    /**
     * Set by setColor and cleared by clear. While true, append, appendBold, appendChar and
     * insertAtStart color their text.
     */
    public boolean colorEnabled = false;
    private float textSize;
    private boolean sizeEnabled = false;

    public SpanBuilder(Context context) {
        this.text = new SpannableStringBuilder();
        this.spanText = this.text;
        this.context = context;
    }

    public SpanBuilder(Context context, CharSequence text) {
        this.text = new SpannableStringBuilder(text);
        this.spanText = this.text;
        this.cursor = text.length();
        this.context = context;
    }

    // ===== 文本
    // 追加文本，开启颜色时着色
    public final SpanBuilder append(CharSequence text) {
        // For example, with text "ab" and cursor 2, appending "cd" colors 2..4 and moves cursor to
        // 4. With INCLUSIVE_EXCLUSIVE, text appended later at a span's end is not pulled into it.
        this.text.append(text);
        applyColorSpan(cursor, cursor + text.length());
        cursor += text.length();
        return this;
    }

    // 追加粗体
    public final SpanBuilder appendBold(CharSequence text) {
        this.text.append(text);
        applyColorSpan(cursor, cursor + text.length());
        this.text.setSpan(new StyleSpan(Typeface.BOLD), cursor, cursor + text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        cursor += text.length();
        return this;
    }

    // 前端插入
    public final SpanBuilder insertAtStart(CharSequence text, int length) {
        // The whole text is inserted; the length argument is not read. Existing spans shift right,
        // but a span that starts at 0 with an inclusive start grows to cover the inserted text.
        this.text.insert(0, text, 0, text.length());
        applyColorSpan(0, 0 + text.length());
        // Inserting at the front still lengthens the text, so cursor moves forward to stay at the
        // end.
        cursor += text.length();
        return this;
    }

    // 追加字符
    public final SpanBuilder appendChar(char c) {
        this.text.append(c);
        applyColorSpan(cursor, cursor + 1);
        cursor += 1;
        return this;
    }

    // 追加字符资源
    public final SpanBuilder appendRes(int rid) {
        // The resource text goes through append, so color mode applies to it as well.
        append(context.getText(rid));
        return this;
    }

    /**
     * Does nothing when color mode is off.
     */
    private SpanBuilder applyColorSpan(final int start, final int last) {
        if (colorEnabled) {
            text.setSpan(new ForegroundColorSpan(textColor), start, last, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * start and last are absolute indexes into the text, so this can turn text that is already
     * there into a link.
     */
    public final SpanBuilder addLink(final int start, final int last, final ClickableTextSpan.ClickCallback onclickListener, final Object... data) {
        addLinkSpan(start, last, false, onclickListener, data);
        return this;
    }

    private SpanBuilder addLinkSpan(final int start, final int end, final boolean bold, final ClickableTextSpan.ClickCallback onclickListener, final Object... data) {
        int linkColor = context.getResources().getColor(R.color.link_text_color);
        // The local variable shadows the field. The color is textColor when color mode is on, and
        // the link color otherwise.
        int textColor = colorEnabled ? this.textColor : linkColor;

        // Only the first data argument reaches the span; with none, the data is "".
        ClickableTextSpan linkSpan = new ClickableTextSpan(data == null || data.length == 0 ? "" : data[0], textColor, onclickListener);
        linkSpan.bold = bold;
        text.setSpan(linkSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public final SpanBuilder appendLink(CharSequence text, final ClickableTextSpan.ClickCallback onclickListener, final Object... data) {
        if (!TextUtils.isEmpty(text)) {
            // from is always 0 and limit equals the length, so the check below always passes for
            // non-empty text. For example, with cursor 5, "more" becomes a link over 5..9 and
            // cursor moves to 9. Null or empty text appends nothing.
            int from = 0, textLength = text.length(), limit = from + textLength;

            if (!TextUtils.isEmpty(text) && limit <= text.length()) {
                this.text.append(text, from, limit);
                addLink(cursor, cursor + (limit - from), onclickListener, data);
                cursor += limit - from;
            }
        }
        return this;
    }

    public final SpanBuilder appendBoldLink(CharSequence text, final ClickableTextSpan.ClickCallback onclickListener, final Object... data) {
        if (!TextUtils.isEmpty(text)) {
            // Same as appendLink, except the span is made bold through addLinkSpan.
            int from = 0, textLength = text.length(), limit = from + textLength;

            if (!TextUtils.isEmpty(text) && limit <= text.length()) {
                int size = limit - from;
                this.text.append(text, from, limit);
                addLinkSpan(cursor, cursor + size, true, onclickListener, data);
                cursor += size;
            }
        }
        return this;
    }

    // 为首次出现的文本着色
    public final SpanBuilder colorText(String text) {
        if (!TextUtils.isEmpty(text) && colorEnabled) {
            // Matches the first occurrence anywhere in the text, not only the last piece added.
            // For example, in "Reply to Tom", colorText("Tom") colors 9..12. It does nothing if
            // color mode is off or the text is not found.
            int start = this.text.toString().indexOf(text);
            int end = start + text.length();
            if (start >= 0) {
                this.text.setSpan(new ForegroundColorSpan(this.textColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    public final SpanBuilder sizeText(String text) {
        if (!TextUtils.isEmpty(text) && sizeEnabled) {
            int start = this.text.toString().indexOf(text);
            int end = start + text.length();
            // textSize is already in pixels from getDimension; intValue truncates, so 14.7 becomes
            // 14. Passing dip=false makes AbsoluteSizeSpan read the value as pixels.
            int finalTextSize = Float.valueOf(textSize).intValue();
            if (start >= 0) {
                this.text.setSpan(new AbsoluteSizeSpan(finalTextSize, false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    // ===== 图片
    // 追加位图
    public final SpanBuilder appendBitmap(int resId, int height) {
        // The 8-character placeholder stays in the text, so toString returns it; on screen the
        // image is drawn over it instead.
        String emptyStr = "[bitmap]";
        text.append(emptyStr);
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
        // Using the Bitmap constructor with ALIGN_BASELINE makes CenteredImageSpan center the
        // image on the line.
        text.setSpan(new CenteredImageSpan(context, b, ImageSpan.ALIGN_BASELINE), cursor, cursor + emptyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cursor += emptyStr.length();
        return this;
    }

    // 追加表情
    public final SpanBuilder appendDrawable(final Drawable drawable, final int verticalAlignment) {
        return appendDrawableWithText(drawable, verticalAlignment, "[bitmap]");
    }

    public final SpanBuilder appendDrawableWithText(final Drawable drawable, final int verticalAlignment, String str) {
        // Newlines are turned into spaces, so the placeholder cannot break the line that the
        // drawable sits on.
        str = str.replace('\n', ' ');
        text.append(str);

        // ImageSpan draws using the drawable's bounds, so they are set to the drawable's own size
        // before the span is added.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        text.setSpan(new EmotionDrawableSpan(drawable, verticalAlignment), cursor, cursor + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cursor += str.length();
        return this;
    }

    public final SpanBuilder setColor(final int color) {
        // Applies only to text appended after this call; earlier text keeps its spans.
        textColor = color;
        colorEnabled = true;
        return this;
    }

    public final SpanBuilder setTextSize(final int textSize) {
        // The argument is a dimension resource id; getDimension converts it to pixels. Only
        // sizeText uses the stored size.
        this.textSize = context.getResources().getDimension(textSize);
        sizeEnabled = true;
        return this;
    }

    public final SpanBuilder setColorRes(final int resourceId) {
        return setColor(context.getResources().getColor(resourceId));
    }

    public final SpanBuilder clear() {
        // Empties the text and removes its spans. Only colorEnabled and cursor are reset; the
        // stored color, text size and sizeEnabled keep their values.
        text.clearSpans();
        text.clear();
        text.clearSpans();

        colorEnabled = false;
        cursor = 0;
        return this;
    }

    public final Spannable build() {
        // SpannableString copies the text and spans, so later changes to the builder do not alter
        // a result that was already returned.
        return new SpannableString(text);
    }

    @Override
    public final String toString() {
        return text.toString();
    }
}
