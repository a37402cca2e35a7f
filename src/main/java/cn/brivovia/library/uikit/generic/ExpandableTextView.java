/*
 * Text view that, on its first measure after a reset, decides whether its text overflows a line
 * limit and reports an expand state to a listener. setMax supplies the collapsed and maximum line
 * counts. setTextStr sets the text and starting state, onMeasure records the line count and
 * settles STATE_NONE into a concrete state, and applyExpandState later switches max lines between
 * collapsedLines and unlimited. resetExpandState makes the next measure decide again.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 扩展的文本框
 * <p>
 * 设置文本内容setTextStr(CharSequence text)；
 */
public class ExpandableTextView extends NGTextView implements ViewTreeObserver.OnPreDrawListener {

    private int collapsedLines; // 收起时显示多少行
    private int maxLines; // 最大显示多少行

    /**
     * Line count from the latest onMeasure. isOverflow reads this cached value, so it is only
     * current after a measure pass.
     */
    private int lineCount;

    private int expandState = STATE_NONE;
    public static final int STATE_NONE = 0;
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_EXPANDED = 2;
    public static final int STATE_NO_EXPAND = 3;

    private boolean defaultExpanded = false;

    public interface OnExpandStateChangedListener {
        void onExpandStateChanged(int expandState, boolean changed);
    }

    public interface OnPositionClickListener {
        void onPositionClick(View view, int position);
    }

    private OnExpandStateChangedListener expandStateListener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMax(int collapsedLines, int maxLines) {
        this.collapsedLines = collapsedLines;
        this.maxLines = maxLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        lineCount = getLineCount();

        boolean changed = false;
        // Only STATE_NONE is resolved here. Overflowing text gets STATE_EXPANDED or
        // STATE_NO_EXPAND from defaultExpanded, fitting text gets STATE_COLLAPSED, and any other
        // state is kept.
        if (expandState == STATE_NONE) {

            if (isOverflow()) {
                expandState = getDefaultExpandState();
            } else {
                expandState = STATE_COLLAPSED;
            }

            changed = true;
        }

        // The listener hears every measure, with changed true only on the pass that resolved
        // STATE_NONE.
        if (expandStateListener != null) {
            expandStateListener.onExpandStateChanged(expandState, changed);
        }
    }

    private int getDefaultExpandState() {
        return defaultExpanded ? STATE_EXPANDED : STATE_NO_EXPAND;
    }

    public void setTextStr(CharSequence text, int expandState, boolean defaultExpanded) {
        this.expandState = expandState;
        this.defaultExpanded = defaultExpanded;

        final Layout layout = getLayout();
        // Height of the current layout before the text changes, or -1 when there is no layout yet.
        int startSize = -1;
        if (null != layout) {
            startSize = layout.getHeight();
        }
        super.setText(text);

        // If the height is unchanged and the text overflows, requestLayout forces a new measure so
        // onMeasure can refresh lineCount and the state.
        if (null != layout && startSize != -1 && startSize == layout.getHeight()) {
            if (isOverflow()) {
                requestLayout();
            }
        }
    }

    public void applyExpandState(int expandState) {
        this.expandState = expandState;
        if (expandState != STATE_COLLAPSED) {
            final boolean expanded = expandState == STATE_EXPANDED;
            // Posted so max lines change after the current layout pass. STATE_COLLAPSED leaves max
            // lines as they are, and STATE_NO_EXPAND applies collapsedLines.
            post(new Runnable() {
                @Override
                public void run() {
                    applyMaxLines(expanded);
                }
            });
        }
    }

    public void applyMaxLines(boolean expanded) {
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
    }

    public boolean isOverflow() {
        // Overflow means more lines than maxLines or an ellipsized last line; 5 lines with
        // maxLines 3 overflows. With lineCount 0, line index 0 is checked. maxLines is 0 until
        // setMax, so any measured line then counts as overflow.
        int ellipsisCount = lineCount == 0 ? 0 : lineCount - 1;
        return lineCount > maxLines
                || (getLayout() != null && getLayout().getEllipsisCount(ellipsisCount) > 0);
    }

    public int getExpandState() {
        return expandState;
    }

    public void setOnPreDrawListener(OnExpandStateChangedListener expandStateListener) {
        this.expandStateListener = expandStateListener;
    }

    public void resetExpandState() {
        expandState = STATE_NONE;
    }
}
