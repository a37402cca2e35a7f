/*
 * Lays children out in a single row, but measures children tagged "sticky" first so that they get
 * their width before the others. Each pass takes the measured width and horizontal margins of
 * every measured child off the remaining width. Later children are offered only what is left, at
 * most. onLayout then places all visible children left to right in child order, from their
 * measured sizes. LayoutParams are kept as StickyLayoutParams through the generate and check
 * overrides. The measured sticky flag is written into each child's params. orientation is private
 * and only read here, so rows are horizontal.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 有粘性的线性布局
 * <p/>
 * tag 为 "sticky" 的子 View 优先测量
 */
public class StickyLinearLayout extends ViewGroup {
    public static final String STICKY_TAG = "sticky";
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    private int orientation = ORIENTATION_HORIZONTAL;

    public StickyLinearLayout(Context context) {
        super(context);
    }

    public StickyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;

        final int paddingL = getPaddingLeft();
        final int paddingT = getPaddingTop();
        final int paddingR = getPaddingRight();
        final int paddingB = getPaddingBottom();
        final int padding = paddingL + paddingR;

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An UNSPECIFIED parent width lets every child measure at its natural width instead of
        // against the remaining space.
        final boolean didNeedLayout = widthMode == MeasureSpec.UNSPECIFIED;

        // 剩余可用宽度
        int width = widthSize - padding;
        final int childCount = getChildCount();
        View child = null;

        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);

            if (child == null || child.getVisibility() == GONE)
                continue;

            final Object tag = child.getTag();
            if (tag != null && STICKY_TAG.equals(tag.toString())) {
                // The cast holds because checkLayoutParams rejects other types, and the framework
                // then converts them through generateLayoutParams(LayoutParams).
                final StickyLayoutParams lp = (StickyLayoutParams) child.getLayoutParams();
                width -= lp.leftMargin + lp.rightMargin;
                measureChild(child,
                        lp,
                        heightMeasureSpec,
                        paddingT + paddingB,
                        didNeedLayout, width, true);
                width -= child.getMeasuredWidth();
                height = Math.max(child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin, height);
            }
        }

        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);

            if (child == null || child.getVisibility() == GONE)
                continue;

            final Object tag = child.getTag();
            if (tag == null || !STICKY_TAG.equals(tag.toString())) {
                final StickyLayoutParams lp = (StickyLayoutParams) child.getLayoutParams();
                width -= lp.leftMargin + lp.rightMargin;
                measureChild(child,
                        lp,
                        heightMeasureSpec,
                        paddingT + paddingB,
                        didNeedLayout, width, false);
                // From here on, the remaining width may go negative; the later children are still
                // measured against it.
                width -= child.getMeasuredWidth();
                height = Math.max(child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin, height);
            }
        }

        // Shrinks to content: e.g. a width of 400 with padding of 20, one child 100 wide with
        // margins of 10, and one 150 wide leaves 380-10-100-150=120, so the width becomes 280. In
        // UNSPECIFIED mode with a size of 0, the negative remainder adds back to the same content
        // total.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize -= width;
        }

        // Height is the tallest child plus its vertical margins, then padding; UNSPECIFIED takes
        // that total and AT_MOST clamps it to the given size.
        if (heightMode != MeasureSpec.EXACTLY) {
            height = height + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                heightSize = height;
            } else {
                heightSize = Math.min(heightSize, height);
            }
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Width spec is UNSPECIFIED when the parent's was, otherwise AT_MOST the remaining width.
     * Height comes from the standard child spec, after vertical padding and this child's vertical
     * margins.
     */
    private void measureChild(View child, StickyLayoutParams lp,
                              int heightMeasureSpec, int padding, boolean didNeedLayout, int parentWidth, boolean isSticky) {
        if (didNeedLayout) {
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightMeasureSpec, padding
                            + lp.topMargin + lp.bottomMargin, lp.height));
        } else {
            child.measure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST),
                    getChildMeasureSpec(
                            heightMeasureSpec, padding
                                    + lp.topMargin + lp.bottomMargin, lp.height));

        }

        // Records the sticky flag in the layout params; onLayout places children from their
        // measured size, so the original width and height requests are kept.
        lp.sticky = isSticky;
        child.setLayoutParams(lp);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingL = getPaddingLeft();
        final int paddingT = getPaddingTop();

        int currentLeft = paddingL;
        int currentTop = paddingT;

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child == null || child.getVisibility() == GONE)
                continue;

            // Uses only measured sizes and margins, so the sticky order affects sizes but not
            // positions.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            final int clt = currentLeft + lp.leftMargin;
            final int ctp = currentTop + lp.topMargin;
            final int crt = clt + child.getMeasuredWidth();
            final int cbm = ctp + child.getMeasuredHeight();
            child.layout(clt, ctp, crt, cbm);

            if (orientation == ORIENTATION_HORIZONTAL) {
                currentLeft += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            } else {
                currentTop += lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            }
        }
    }

    public StickyLayoutParams createLayoutParams(AttributeSet attrs) {
        return new StickyLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    /**
     * Default params are not sticky; the vertical case would fill the parent's width.
     */
    protected StickyLayoutParams createDefaultLayoutParams() {
        if (orientation == ORIENTATION_HORIZONTAL) {
            return new StickyLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        } else if (orientation == ORIENTATION_VERTICAL) {
            return new StickyLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
        }

        return null;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams lp) {
        return toStickyLayoutParams(lp);
    }

    /**
     * lp has the static type LayoutParams, so this picks the LayoutParams constructor, and margins
     * of a MarginLayoutParams source are not copied.
     */
    protected StickyLayoutParams toStickyLayoutParams(LayoutParams lp) {
        return new StickyLayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams lp) {
        return lp instanceof StickyLayoutParams;
    }

    /**
     * Inner class, so it needs an enclosing StickyLinearLayout to create; sticky is only read by
     * toString here.
     */
    public class StickyLayoutParams extends MarginLayoutParams {
        boolean sticky = false;

        public StickyLayoutParams(int width, int height, boolean isSticky) {
            super(width, height);
            sticky = isSticky;
        }

        public StickyLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public StickyLayoutParams(LayoutParams source) {
            super(source);
        }

        public StickyLayoutParams(MarginLayoutParams source) {
            super(source);
        }

        @Override
        public String toString() {
            return "LayoutParams{sticky=" + sticky + ", w=" + width + ", h=" + height + "}";
        }
    }
}
