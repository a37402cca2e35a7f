/*
 * A single shared movement method that follows which ClickableTextSpan is under the finger. On
 * touch-down it gives the span its pressed look and selects the span's text; on touch-up it clicks
 * the span; moving off the span or any other action cancels. The public pressed flag tells whether
 * a span touch is active, and ResetPressedTask clears it after a click. Every TextView using
 * getInstance shares activeSpan and pressed. onTouchEvent always returns true, so every event is
 * consumed.
 */
package cn.brivovia.library.uilib.adapter.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public final class LinkTouchMethod extends LinkMovementMethod {
    private static LinkTouchMethod instance;

    private ClickableTextSpan activeSpan;
    public boolean pressed;

    public static LinkTouchMethod getInstance() {
        // Lazy creation with no locking; callers reach it from the UI thread's touch handling.
        if (instance == null) {
            instance = new LinkTouchMethod();
        }
        return instance;
    }

    private static ClickableTextSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Touch coordinates are relative to the view, while the layout starts inside the padding
        // and scrolls. For example, x=50 with paddingLeft 10 and scrollX 0 becomes layout x=40.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);

        ClickableTextSpan[] spans = buffer.getSpans(off, off, ClickableTextSpan.class);
        // Only the first span at that character offset is used when spans overlap.
        if (spans.length > 0) {
            return spans[0];
        }
        return null;
    }

    @Override
    @SuppressWarnings({"deprecation", "AssignmentToNull"})
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) { // ===== 松开
            // The span is looked up again at the release point, so a click fires only if the
            // finger is lifted over a span.
            activeSpan = findSpanAt(widget, buffer, event);
            if (activeSpan != null) {
                activeSpan.setPressedState(false, widget);
                activeSpan.onClick(widget);
                // This stays true after the click until ResetPressedTask clears it.
                pressed = true;
            }
        } else if (action == MotionEvent.ACTION_DOWN) { // ===== 按下
            activeSpan = findSpanAt(widget, buffer, event);

            if (activeSpan != null) {
                activeSpan.setPressedState(true, widget);

                // Selecting the span's range highlights the link while it is held.
                Selection.setSelection(buffer, buffer.getSpanStart(activeSpan), buffer.getSpanEnd(activeSpan));
                pressed = true;
            }
        } else if (action == MotionEvent.ACTION_MOVE) { // ===== 移动
            ClickableTextSpan span = findSpanAt(widget, buffer, event);

            // Sliding off the active span cancels the press; sliding back does not press it again,
            // because activeSpan is now null.
            if (activeSpan != null && span != activeSpan) {
                activeSpan.setPressedState(false, widget);
                activeSpan = null;
                Selection.removeSelection(buffer);
                pressed = false;
            }
        } else {
            if (activeSpan != null) {
                activeSpan.setPressedState(false, widget);
                // The superclass handles the event only when a span was active.
                super.onTouchEvent(widget, buffer, event);
            }

            activeSpan = null;
            Selection.removeSelection(buffer);
            pressed = false;
        }
        return true;
    }
}
