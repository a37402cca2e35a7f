/*
 * Touch handler for a TextView that, when the finger lifts, maps the touch point to a character
 * offset and runs the ClickableSpan found there, or else calls the given click listener. It
 * consumes events only when the text is a SpannableString.
 */
package cn.brivovia.modules.comment.view;

import android.text.Layout;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 按抬起位置分发ClickableSpan的点击，未点中时交给clickListener
 */
public final class SpanTouchListener implements View.OnTouchListener {

    private View.OnClickListener clickListener;

    public SpanTouchListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final boolean onTouch(View textView, MotionEvent event) {

        boolean ret = false;

        int action = event.getAction();

        TextView widget = (TextView) textView;
        CharSequence text = widget.getText();
        // Any other text type returns false, so the view handles the touch in its normal way.
        if (text instanceof SpannableString) {

            ret = true;

            if (action == MotionEvent.ACTION_UP) {

                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll; for example, a tap at x 50 with 16px of left padding and no scroll lands
                // at 34.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                SpannableString stringStream = (SpannableString) text;

                ClickableSpan[] link = stringStream.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    link[0].onClick(widget);
                } else if (clickListener != null) {
                    clickListener.onClick(textView);
                }
            }
        }

        return ret;
    }
}
