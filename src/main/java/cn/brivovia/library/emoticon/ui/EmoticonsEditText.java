/*
 * Adds emoticon span handling to an EditText. When text is inserted it asks EmoticonSpans to turn
 * the new characters into emoticons, and if that returns false it rebuilds the existing emoticon
 * spans from the insert point on, moving any that start there past the new text. Each change is
 * then passed to two optional public listeners. Measuring, gravity changes and setText catch
 * ArrayIndexOutOfBoundsException by setting the text again as a plain string, which drops its
 * spans.
 */
package cn.brivovia.library.emoticon.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.library.emoticon.EmoticonSpans;

@SuppressLint("AppCompatCustomView")
public class EmoticonsEditText extends EditText {

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /**
     * Called on every change, deletions included, after span handling.
     */
    public OnTextChangeListener listener;

    /** Told about each inserted chunk of text (start and length of the insert). */
    public interface OnInputLimitListener {
        void onTextInput(CharSequence text, int start, int count);
    }

    public interface OnTextInputListener extends OnInputLimitListener {
    }

    /**
     * Called only when characters were inserted, with the insert's start and length.
     */
    public OnInputLimitListener onInputLimitListener;

    public EmoticonsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // A positive count means characters were inserted; pure deletions skip span work.
        if (count > 0) {
            String text = s.toString();
            // Only the inserted characters, e.g. typing "ab" at offset 5 gives substring(5, 7).
            String chatSequence = text.substring(start, start + count);
            int length = text.length();
            if (!EmoticonSpans.applyEmoticonsToEdit(this, start, length, chatSequence)) {
                refreshSpans(start, count, length);
            }
        }
        if (listener != null) {
            listener.onTextChanged(s, start, before, count);
        }
        if (count > 0 && onInputLimitListener != null) {
            onInputLimitListener.onTextInput(s, start, count);
        }
    }

    /**
     * Each EmoticonSpan from start to the end of the text is replaced by a fresh copy. Example: a
     * span at 5..8 with 2 characters inserted at 5 is set again at 7..8. Spans left with an empty
     * or negative range are skipped.
     */
    private void refreshSpans(int start, int count, int length) {
        Editable editable = getText();
        DynamicDrawableSpan[] spans = editable.getSpans(start, length, EmoticonSpan.class);
        if (spans != null) {
            for (int i = 0; i < spans.length; i++) {
                DynamicDrawableSpan toBeCopiedSpan = spans[i];
                int spanStart = editable.getSpanStart(toBeCopiedSpan);
                if (spanStart == start) {
                    spanStart += count;
                }
                int spanEnd = editable.getSpanEnd(toBeCopiedSpan);
                if (spanStart < 0 || spanEnd <= spanStart) {
                    continue;
                }
                DynamicDrawableSpan copy = copySpan(toBeCopiedSpan);
                editable.removeSpan(toBeCopiedSpan);
                editable.setSpan(copy, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @NonNull
    private DynamicDrawableSpan copySpan(DynamicDrawableSpan toBeCopiedSpan) {
        DynamicDrawableSpan copy;
        if (toBeCopiedSpan instanceof EmoticonSpan) {
            EmoticonSpan uriSpan = (EmoticonSpan) toBeCopiedSpan;
            String name = uriSpan.getEmoticonName();
            int maxSize = uriSpan.getEmoticonSize();
            int lineHeight = uriSpan.getLineHeight();
            copy = new EmoticonSpan(getContext(), name, maxSize, lineHeight);
        } else {
            Drawable drawable = toBeCopiedSpan.getDrawable();
            copy = new ImageSpan(drawable);
        }
        return copy;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Setting the text as a plain string drops all spans before measuring again; a second
            // exception is not caught.
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setGravity(int gravity) {
        try {
            super.setGravity(gravity);
        } catch (ArrayIndexOutOfBoundsException e) {
            setText(getText().toString());
            super.setGravity(gravity);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        try {
            super.setText(text, type);
        } catch (ArrayIndexOutOfBoundsException e) {
            // The one-argument setText comes back into this override with a plain String, so the
            // retry carries no spans.
            setText(text.toString());
        }
    }
}
