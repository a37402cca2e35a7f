/*
 * Touch handler for a TextView holding a SpannableString: on finger lift it maps the touch point
 * to a character offset, fires the first ClickableSpan there, or else the fallback click listener.
 * It consumes every event for spannable text and ignores other text types.
 */
package cn.brivovia.library.uikit.generic;

import android.text.Layout;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SpanClickTouchListener implements View.OnTouchListener {
    private View.OnClickListener clickListener;

    public SpanClickTouchListener(View.OnClickListener h) {
        clickListener = h;
    }

    @Override
    public boolean onTouch(View widget, MotionEvent event) {
        int action = event.getAction();

        TextView textView = (TextView) widget;
        CharSequence text = textView.getText();

        // Only a SpannableString matches; other Spanned types fall through to return false and
        // normal view handling.
        if (text instanceof SpannableString) {
            if (action == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout coordinates, e.g. touch x 120 with left
                // padding 16 and scrollX 0 gives 104.
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();

                x += textView.getScrollX();
                y += textView.getScrollY();

                Layout layout = textView.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                SpannableString value = (SpannableString) text;
                // A zero-width range returns spans covering that offset; when several overlap,
                // only the first is fired.
                ClickableSpan[] link = value.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    link[0].onClick(textView);
                } else {
                    if (clickListener != null) {
                        clickListener.onClick(widget);
                    }
                }
            }
            // Returning true for DOWN and MOVE as well keeps the gesture, so the UP event arrives
            // here.
            return true;
        }
        return false;
    }
}
