/*
 * A text view that decides once whether its text overflows displayMaxLines and reports the expand
 * state to a listener after each measure. When expandState is 0 it is still undecided, and
 * onMeasure then picks EXPAND or COLLAPSE according to startExpanded if the text is ellipsized, or
 * NONE if it is not. setMax should run before measuring so isEllipsized and setExpanded use the
 * intended limits. applyExpandState stores a state and posts an ExpandRunnable, while setExpanded
 * switches between no line limit and maxLines.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

public class ExpandableTextView extends LinkEnabledTextView implements ViewTreeObserver.OnPreDrawListener {

    /**
     * 0 until the state is decided in onMeasure
     */
    public int expandState = 0;
    private int maxLines;
    private int displayMaxLines;

    private boolean startExpanded = false;

    private OnStateChangeListener stateListener;
    private int lineCount;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMax(int maxLines, int displayMaxLines) {
        this.maxLines = maxLines;
        this.displayMaxLines = displayMaxLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The line count is cached here for isEllipsized.
        lineCount = getLineCount();

        boolean initState = false;
        if (expandState == 0) {
            initState = true;
            final boolean ellipsized = isEllipsized();
            expandState = ellipsized ? (startExpanded ? ExpandableTextLayout.EXPAND_STATE_EXPAND : ExpandableTextLayout.EXPAND_STATE_COLLAPSE) : ExpandableTextLayout.EXPAND_STATE_NONE;
        }
        if (stateListener != null) {
            // The listener hears every measure pass; initState is true only on the pass that
            // decided the state.
            stateListener.onStateChanged(expandState, initState);
        }
    }

    public void setTextStr(CharSequence text, int expandState, boolean startExpanded) {
        this.expandState = expandState;
        this.startExpanded = startExpanded;
        Layout layout = getLayout();
        final int oldHeight = layout != null ? layout.getHeight() : -1;

        super.setText(text);

        // If the new text leaves the layout height unchanged and is still ellipsized,
        // requestLayout forces another measure pass, which reports the state to the listener
        // again.
        if (layout != null && oldHeight != -1 && getLayout() != null && oldHeight == getLayout().getHeight() && isEllipsized()) {
            requestLayout();
        }
    }

    public final void applyExpandState(final int expandState) {
        this.expandState = expandState;
        // For NONE the state is stored but nothing is posted.
        if (expandState != ExpandableTextLayout.EXPAND_STATE_NONE) {
            final boolean expanded = expandState == ExpandableTextLayout.EXPAND_STATE_EXPAND;
            post(new ExpandRunnable(this, expanded));
        }
    }

    public final void setExpanded(boolean expand) {
        // Integer.MAX_VALUE works as no line limit.
        final int max = expand ? Integer.MAX_VALUE : this.maxLines;
        setMaxLines(max);
    }

    public final boolean isEllipsized() {
        return lineCount > displayMaxLines
                || getLayout() != null && getLayout()
                .getEllipsisCount(lineCount == 0 ? 0 : lineCount - 1) > 0;
    }

    public void setOnPreDrawListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    public interface OnStateChangeListener {
        void onStateChanged(int expandState, boolean dispatch);
    }

    public interface OnExpandListener {
        void onExpandChanged(int expandState);
    }
}
