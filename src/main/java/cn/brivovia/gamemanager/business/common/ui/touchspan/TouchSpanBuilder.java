package cn.brivovia.gamemanager.business.common.ui.touchspan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * 构造带样式的文字。The builder keeps a current style (colour, text size, click callback with its
 * data) that each append, highlight or applyTo gives to its text; a colour is a colour value or a
 * colour resource id. Clickable texts need TouchSpanMovement (or a LinkMovementMethod) on the view.
 */
public class TouchSpanBuilder {

    private final Context context;
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    private int color;
    private int textSize;
    private TouchSpan.TouchSpanCallback callback;
    private Object callbackData;

    public TouchSpanBuilder(Context context) {
        this.context = context;
    }

    public TouchSpanBuilder(Context context, CharSequence initialText) {
        this(context);
        if (initialText != null) {
            text.append(initialText);
        }
    }

    public TouchSpanBuilder(View view) {
        this(view.getContext());
    }

    // ---- style ----

    private int resolveColor(int value) {
        if (value != 0) {
            try {
                Resources res = context.getResources();
                if ("color".equals(res.getResourceTypeName(value))) {
                    return ContextCompat.getColor(context, value);
                }
            } catch (Resources.NotFoundException e) {
                // not a resource id: a colour value
            }
        }
        return value;
    }

    public TouchSpanBuilder setColor(int colorOrRes) {
        color = resolveColor(colorOrRes);
        return this;
    }

    public TouchSpanBuilder color(int colorOrRes) {
        return setColor(colorOrRes);
    }

    public TouchSpanBuilder colorRes(int colorOrRes) {
        return setColor(colorOrRes);
    }

    public TouchSpanBuilder setColorRes(int colorOrRes) {
        return setColor(colorOrRes);
    }

    public TouchSpanBuilder setTextColor(int colorOrRes) {
        return setColor(colorOrRes);
    }

    public TouchSpanBuilder setTextColorRes(int colorOrRes) {
        return setColor(colorOrRes);
    }

    public TouchSpanBuilder textColor(int colorOrRes) {
        return setColor(colorOrRes);
    }

    public TouchSpanBuilder foregroundColor(int colorOrRes) {
        return setColor(colorOrRes);
    }

    /**
     * Text size in pixels for the texts that follow.
     */
    public TouchSpanBuilder setTextSize(float px) {
        textSize = (int) px;
        return this;
    }

    /**
     * Text size from a dimension resource for the texts that follow.
     */
    public TouchSpanBuilder appendSize(int dimenRes) {
        textSize = context.getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    /**
     * The texts that follow (and highlight/applyTo) are clickable, handing data to the callback.
     */
    public TouchSpanBuilder setClickSpan(CharSequence clickText, TouchSpan.TouchSpanCallback callback, Object data) {
        this.callback = callback;
        this.callbackData = data;
        return this;
    }

    public TouchSpanBuilder clearStyle() {
        color = 0;
        textSize = 0;
        callback = null;
        callbackData = null;
        return this;
    }

    /**
     * Empties the text and the style, for building anew.
     */
    public TouchSpanBuilder reset() {
        text.clear();
        text.clearSpans();
        return clearStyle();
    }

    public TouchSpanBuilder start() {
        return reset();
    }

    public TouchSpanBuilder clear() {
        return reset();
    }

    private void applyStyle(int start, int end, TouchSpan.TouchSpanCallback clickCallback, Object data) {
        if (start >= end) {
            return;
        }
        if (clickCallback != null) {
            text.setSpan(new TouchSpan(clickCallback, data, color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (color != 0) {
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textSize > 0) {
            text.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    // ---- texts ----

    public TouchSpanBuilder append(CharSequence s) {
        if (!TextUtils.isEmpty(s)) {
            int start = text.length();
            text.append(s);
            applyStyle(start, text.length(), callback, callbackData);
        }
        return this;
    }

    public TouchSpanBuilder append(char c) {
        return append(String.valueOf(c));
    }

    /**
     * A clickable text: a tap hands the data (the first one given, or null) to the callback.
     */
    public TouchSpanBuilder append(CharSequence s, TouchSpan.TouchSpanCallback clickCallback, Object... data) {
        if (!TextUtils.isEmpty(s)) {
            int start = text.length();
            text.append(s);
            applyStyle(start, text.length(), clickCallback, data != null && data.length > 0 ? data[0] : null);
        }
        return this;
    }

    public TouchSpanBuilder appendClickable(CharSequence s, TouchSpan.TouchSpanCallback clickCallback, Object... data) {
        return append(s, clickCallback, data);
    }

    public TouchSpanBuilder clickable(CharSequence s, TouchSpan.TouchSpanCallback clickCallback, Object... data) {
        return append(s, clickCallback, data);
    }

    public TouchSpanBuilder appendTouchSpan(int stringRes, TouchSpan.TouchSpanCallback clickCallback) {
        return append(context.getString(stringRes), clickCallback);
    }

    public TouchSpanBuilder text(CharSequence s) {
        return append(s);
    }

    public TouchSpanBuilder appendText(CharSequence s) {
        return append(s);
    }

    public TouchSpanBuilder appendStyled(CharSequence s) {
        return append(s);
    }

    public TouchSpanBuilder appendRes(int stringRes) {
        return append(context.getString(stringRes));
    }

    public TouchSpanBuilder append(int stringRes) {
        return appendRes(stringRes);
    }

    /**
     * Replaces the text by s in the current style.
     */
    public TouchSpanBuilder setText(CharSequence s) {
        text.clear();
        text.clearSpans();
        return append(s);
    }

    /**
     * A clickable text whose tap hands target to the handler.
     */
    public TouchSpanBuilder appendLink(CharSequence s, TouchSpan.TouchSpanCallback handler, Object target) {
        return append(s, handler, target);
    }

    /**
     * Makes the characters from start to end clickable, handing target to the handler.
     */
    public TouchSpanBuilder linkRange(int start, int end, TouchSpan.TouchSpanCallback handler, Object target) {
        if (start >= 0 && start < end && end <= text.length()) {
            applyStyle(start, end, handler, target);
        }
        return this;
    }

    /**
     * The value in the current style, clickable when a callback is given.
     */
    public TouchSpanBuilder format(CharSequence value, TouchSpan.TouchSpanCallback clickCallback) {
        return clickCallback != null ? append(value, clickCallback) : append(value);
    }

    public TouchSpanBuilder appendSpan(CharSequence s, TouchSpan.TouchSpanCallback clickCallback) {
        return format(s, clickCallback);
    }

    // ---- images and spans ----

    public TouchSpanBuilder appendImage(int drawableRes, int verticalAlignment) {
        return appendImage(ContextCompat.getDrawable(context, drawableRes), verticalAlignment);
    }

    public TouchSpanBuilder appendImage(Drawable drawable) {
        return appendImage(drawable, ImageSpan.ALIGN_BOTTOM);
    }

    public TouchSpanBuilder appendImage(Drawable drawable, int verticalAlignment) {
        if (drawable != null) {
            if (drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            int start = text.length();
            text.append(" ");
            text.setSpan(new ImageSpan(drawable, verticalAlignment), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public TouchSpanBuilder appendDrawable(Drawable drawable) {
        return appendImage(drawable);
    }

    public TouchSpanBuilder appendDrawable(Drawable drawable, int verticalAlignment) {
        return appendImage(drawable, verticalAlignment);
    }

    /**
     * A label: a drawable (shown with the alignment), a text, or a span object laid over a
     * placeholder text.
     */
    public TouchSpanBuilder appendSpan(Object span, int verticalAlignment) {
        return appendSpan(span, verticalAlignment, null);
    }

    public TouchSpanBuilder appendSpan(Object span, int verticalAlignment, String placeholder) {
        if (span instanceof Drawable) {
            return appendImage((Drawable) span, verticalAlignment);
        }
        if (span instanceof CharSequence) {
            return append((CharSequence) span);
        }
        if (span != null) {
            int start = text.length();
            text.append(TextUtils.isEmpty(placeholder) ? " " : placeholder);
            text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public TouchSpanBuilder appendLabel(Object label, int verticalAlignment) {
        return appendSpan(label, verticalAlignment, null);
    }

    public TouchSpanBuilder appendLabel(Object label, int verticalAlignment, String placeholder) {
        return appendSpan(label, verticalAlignment, placeholder);
    }

    public TouchSpanBuilder append(Object span, int verticalAlignment) {
        return appendSpan(span, verticalAlignment, null);
    }

    // ---- over the text already there ----

    /**
     * Gives the current style to every occurrence of target in the text.
     */
    public TouchSpanBuilder highlight(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return this;
        }
        String all = text.toString();
        String t = target.toString();
        int index = all.indexOf(t);
        while (index >= 0) {
            applyStyle(index, index + t.length(), callback, callbackData);
            index = all.indexOf(t, index + t.length());
        }
        return this;
    }

    public TouchSpanBuilder applyTo(CharSequence target) {
        return highlight(target);
    }

    /**
     * Makes every occurrence of target a TouchSpan (with the current callback, if any), so a tap
     * on it is the span's and not the row's.
     */
    public TouchSpanBuilder makeClickable(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return this;
        }
        String all = text.toString();
        String t = target.toString();
        int index = all.indexOf(t);
        while (index >= 0) {
            text.setSpan(new TouchSpan(callback, callbackData, color), index, index + t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = all.indexOf(t, index + t.length());
        }
        return this;
    }

    public int length() {
        return text.length();
    }

    /**
     * Removes the characters from start to end.
     */
    public TouchSpanBuilder subRange(int start, int end) {
        if (start >= 0 && start <= end && end <= text.length()) {
            text.delete(start, end);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        return text;
    }

    public SpannableStringBuilder buildSpannable() {
        return text;
    }

    public SpannableStringBuilder toSpannable() {
        return text;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
