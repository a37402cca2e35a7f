/*
 * Text view whose LinkSpan clicks pass the span's URL to a single OnTextLinkClickListener; nothing
 * happens when no listener is set. Focus changes that throw IndexOutOfBoundsException in the
 * superclass are caught and logged through StatLogger instead of propagating.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView;

public class LinkEnabledTextView extends JellyBeanSpanFixTextView {

    private SpannableString orgLinkText;

    private ArrayList<LinkInfo> links = new ArrayList<LinkInfo>();
    OnTextLinkClickListener textLinkClickListener;

    /**
     * Holds a link's start and end offsets, its text and the span attached to it.
     */
    class LinkInfo {
        int start;
        int end;
        CharSequence text;
        LinkSpan span;
    }

    public LinkEnabledTextView(Context context) {
        super(context);
    }

    public LinkEnabledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkEnabledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTextLinkClickListener(OnTextLinkClickListener textLinkClickListener) {
        this.textLinkClickListener = textLinkClickListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only IndexOutOfBoundsException is caught; any other exception from the superclass still
        // propagates.
        try {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        } catch (IndexOutOfBoundsException e) {
            StatLogger.error(e);
        }
    }

    public class LinkSpan extends ClickableSpan {

        private String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // The span's URL and the clicked widget go to the listener; with none set the click is
            // dropped.
            if (textLinkClickListener != null) {
                textLinkClickListener.onTextLinkClick(widget, url);
            }
        }
    }

    public interface OnTextLinkClickListener {

        void onTextLinkClick(View widget, String url);
    }

}
