/*
 * Decides for each touch whether a TextView touch starts on a ClickableTextSpan and, if it does,
 * forwards the gesture to the shared LinkMovement. longPressPending carries that decision from
 * DOWN through MOVE to UP or CANCEL, where the pending long-press runnable is removed from
 * LinkMovement's handler. Only a DOWN on a link returns true; every other event returns false, so
 * the view's own touch handling still runs.
 */
package cn.brivovia.library.util.link;

import android.text.Layout;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.uilib.adapter.span.ClickableTextSpan;

public final class LinkTouchListener implements View.OnTouchListener {
    private boolean longPressPending = false;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean intercept = false;
        Layout layout = ((TextView) v).getLayout();
        // Without a layout no offset can be computed, so the touch is left to the view.
        if (layout == null) {
            return intercept;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        TextView text = (TextView) v;
        float f = 0.0f;

        SpannableString buffer = SpannableString.valueOf(text.getText());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ClickableTextSpan[] link = (ClickableTextSpan[]) buffer.getSpans(0, buffer.length(), ClickableTextSpan.class);
                for (final ClickableTextSpan span : link) {
                    final int spanStart = buffer.getSpanStart(span);
                    final int spanEnd = buffer.getSpanEnd(span);
                    // Both ends are inclusive, so an offset equal to a span's end still counts.
                    if (spanStart <= off && off <= spanEnd) {
                        this.longPressPending = true;
                        break;
                    }
                }

                // touches past the end of the line do not count as a link touch
                f = layout.getLineWidth(line);
                this.longPressPending &= (f >= x);
                if (this.longPressPending) {
                    LinkMovement.getInstance().onTouchEvent(text, buffer, event);
                }

                intercept = this.longPressPending;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (this.longPressPending) {
                    LinkMovement.getInstance().onTouchEvent(text, buffer, event);
                    LinkMovement movement = LinkMovement.getInstance();
                    // Removing the runnable stops a long press from firing after the finger lifts
                    // or the gesture is cancelled.
                    if (movement.pendingLongPress != null) {
                        movement.handler.removeCallbacks(movement.pendingLongPress);
                        movement.pendingLongPress = null;
                    }
                }
                this.longPressPending = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.longPressPending) {
                    LinkMovement.getInstance().onTouchEvent(text, buffer, event);
                }

            default:
                break;
        }
        return intercept;
    }

}
