/*
 * Extends the span-crash-guarding text view so an IndexOutOfBoundsException raised while handling
 * a focus change is logged through StatLogger instead of propagating, and stores an
 * OnTextLinkClickListener supplied by callers.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;

public class LinkEnabledTextView extends JellyBeanSpanFixTextView {
    /**
     * Null until setOnTextLinkClickListener is called; each call replaces the previous listener.
     */
    LinkEnabledTextView.OnTextLinkClickListener linkClickListener;
    private ArrayList<Object> links = new ArrayList<>();

    public LinkEnabledTextView(Context context) {
        super(context);
    }

    public LinkEnabledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkEnabledTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTextLinkClickListener(LinkEnabledTextView.OnTextLinkClickListener onTextLinkClickListener) {
        linkClickListener = onTextLinkClickListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        try {
            // The exception is swallowed after logging, so focus handling may end partway without
            // crashing the view.
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        } catch (IndexOutOfBoundsException e) {
            StatLogger.logException(e);
        }
    }

    public interface OnTextLinkClickListener {
    }
}
