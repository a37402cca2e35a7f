// Stand-in for the flexbox library's layout: lays its children in rows left to right, wrapping to
// a new row when a child does not fit (flex-wrap "wrap", the only mode used here; NOWRAP keeps one
// row), and reports the rows as FlexLines.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayout extends ViewGroup {
    public static final int FLEX_WRAP_NOWRAP = 0;
    public static final int FLEX_WRAP_WRAP = 1;

    /**
     * Starts as wrap, while the library's FlexboxLayout defaults to nowrap, so a layout that never
     * sets flex-wrap wraps here but stays on one line there.
     */
    private int flexWrap = FLEX_WRAP_WRAP;
    private final List<FlexLine> lines = new ArrayList<>();

    public FlexboxLayout(Context context) {
        this(context, null);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFlexWrap(int wrap) {
        flexWrap = wrap;
        requestLayout();
    }

    public int getFlexWrap() {
        return flexWrap;
    }

    public List<FlexLine> getFlexLines() {
        return new ArrayList<>(lines);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        lines.clear();
        FlexLine line = null;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // With NOWRAP every child stays on the one line at its full measured width and may run
            // past the edge, while the library shrinks items (flexShrink defaults to 1) to fit the
            // line.
            if (line == null || (flexWrap == FLEX_WRAP_WRAP && line.itemCount > 0 && line.mainSize + w > maxWidth)) {
                if (line != null) {
                    height += line.crossSize;
                }
                line = new FlexLine();
                line.firstIndex = i;
                lines.add(line);
            }
            line.itemCount++;
            line.mainSize += w;
            line.crossSize = Math.max(line.crossSize, h);
            widest = Math.max(widest, line.mainSize);
        }
        if (line != null) {
            height += line.crossSize;
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (FlexLine line : lines) {
            int left = getPaddingLeft();
            int placed = 0;
            for (int i = line.firstIndex; placed < line.itemCount && i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left = cl + child.getMeasuredWidth() + lp.rightMargin;
                placed++;
            }
            top += line.crossSize;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Plain margin params, so per-child flex attributes such as order, flexGrow, flexShrink
        // and alignSelf do not exist here, unlike the library's FlexboxLayout.LayoutParams.
        return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
