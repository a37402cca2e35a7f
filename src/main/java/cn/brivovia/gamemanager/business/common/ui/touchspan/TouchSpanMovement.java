/*
 * Extends the link movement method so that, on each touch, the shared TouchSpanState records
 * whether the finger went down on a TouchSpan. The flag is set on ACTION_DOWN before the base
 * class sees the event, and cleared on ACTION_UP or ACTION_CANCEL only after the base class has
 * handled it, so it is still true while the release is processed.
 */
package cn.brivovia.gamemanager.business.common.ui.touchspan;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for texts with TouchSpans: a tap on a span clicks it, and TouchSpanState tells
 * whether a span is under the finger meanwhile.
 */
public class TouchSpanMovement extends LinkMovementMethod {

    /**
     * One shared instance, created on the first getMovementMethod call.
     */
    private static TouchSpanMovement instance;

    public static MovementMethod getMovementMethod() {
        if (instance == null) {
            instance = new TouchSpanMovement();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            TouchSpanState.getInstance().setTouching(findSpan(widget, buffer, event) != null);
        }
        boolean handled = super.onTouchEvent(widget, buffer, event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            TouchSpanState.getInstance().setTouching(false);
        }
        return handled;
    }

    private TouchSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Converts the touch to layout coordinates; for example x 120, total left padding 16 and
        // scrollX 0 give 104, and y is shifted the same way.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        TouchSpan[] spans = buffer.getSpans(offset, offset, TouchSpan.class);
        // Only the first TouchSpan at that offset counts, and the result is null when there is
        // none or the layout is not ready.
        return spans.length > 0 ? spans[0] : null;
    }
}
