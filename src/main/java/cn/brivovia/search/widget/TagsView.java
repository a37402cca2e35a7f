/*
 * ViewGroup that places tag views left to right and wraps to a new line when the next tag would
 * pass the right edge, with configurable gaps and an optional line limit. Children come from a
 * HolderAdapter: setAdapter builds one view per item, and a data observer rebuilds them on change.
 * onMeasure works out the wrapped height and removes children that fall past maxLines. onLayout
 * then places the remaining children with the same wrapping test.
 */
package cn.brivovia.search.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norrirel.adapter.HolderAdapter;

import elritia.wk.Attrs;
import elritia.wk.R;

public class TagsView extends ViewGroup {

    private int verticalSpacing;
    private int horizontalSpacing;
    private int maxLines;

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor no attributes are read, so both spacings and maxLines keep their
        // default of 0.
        if (isInEditMode()) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, Attrs.Styleable.TagsView);
        // Vertical and horizontal spacing are both 10dp by default.
        verticalSpacing = a.getDimensionPixelOffset(R.styleable.TagsView_tagsVerticalSpacing,
                getResources().getDimensionPixelOffset(R.dimen.margin_10dp));
        horizontalSpacing = a.getDimensionPixelOffset(R.styleable.TagsView_tagsHorizontalSpacing,
                getResources().getDimensionPixelOffset(R.dimen.margin_10dp));
        // -1, the default, means no line limit.
        maxLines = a.getInteger(R.styleable.TagsView_maxLines, -1);
        a.recycle();
    }

    private DataSetObserver dataObserver;
    /**
     * Package-visible so that TagsViewDataObserver can read it when it rebuilds the children.
     */
    HolderAdapter adapter;

    public void setAdapter(HolderAdapter adapter) {
        // The old observer is detached first, so a replaced adapter no longer rebuilds this view.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        // Existing children are dropped even when the new adapter is null, which leaves the view
        // empty.
        removeAllViewsInLayout();
        this.adapter = adapter;
        if (this.adapter != null) {
            dataObserver = new TagsViewDataObserver(this);
            this.adapter.registerDataSetObserver(dataObserver);
            for (int i = 0; i < adapter.getCount(); i++) {
                // No convertView is passed, so the adapter builds every item view anew.
                View view = adapter.getView(i, null, this);
                addView(view);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Measure all children
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Initialize variables to store our measured width and height
        int measuredWidth;
        // Holds finished lines plus their gaps; the last line's height is added after the loop.
        int measuredHeight = 0;
        // Counts wraps, so it is one less than the number of visual lines.
        int lines = 0;
        // Track the width and height of the current line
        int currentLineWidth = 0;
        int currentLineHeight = 0;

        // Step through
        int count = getChildCount();
        // The loop can remove children, so i and count are adjusted in place rather than reread.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // GONE children take no space in either pass.
            if (child.getVisibility() != GONE) {
                // currentLineWidth already includes the gap after the previous tag, so the test
                // asks whether this tag fits after that gap.
                currentLineWidth += width;
                // Does this exceed our allowed width? (Include padding)
                if (currentLineWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                    lines += 1;
                    // Children that would start a line beyond the limit are dropped
                    if (maxLines != -1 && lines >= maxLines) {
                        removeView(child);
                        i--;
                        count--;
                        continue;
                    }
                    // Closes the previous line: its height plus one vertical gap.
                    measuredHeight += verticalSpacing + currentLineHeight;
                } else {
                    // Otherwise update our height
                    height = Math.max(currentLineHeight, height);
                    // On the same line width becomes the running total, so the next addition
                    // continues from it.
                    width = currentLineWidth;
                }
                // Update our width and add the natural horizontal spacing
                currentLineWidth = width + horizontalSpacing;
                // On a wrap this starts the new line at the child's height; on the same line it
                // keeps the tallest height so far.
                currentLineHeight = height;
            }
        }
        // We stepped through all our children and
        // we missed the final addition.
        // Add in our last height
        measuredHeight += currentLineHeight;
        // Account for padding
        measuredHeight += getPaddingTop() + getPaddingBottom();

        // Without a wrap, the width is the single line plus padding, and currentLineWidth still
        // includes one trailing gap; with any wrap, the full available width is taken.
        if (lines == 0) {
            measuredWidth = currentLineWidth + getPaddingLeft() + getPaddingRight();
        } else {
            measuredWidth = widthSize;
        }

        // Check against the width and height given
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : measuredWidth;
        // Only EXACTLY replaces the computed size; AT_MOST and UNSPECIFIED both use the computed
        // values.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : measuredHeight;
        setMeasuredDimension(width, height);
        lastChildCount = count;
    }

    private int lastChildCount = 0;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int childLeft = paddingLeft;
        // Right limit in local coordinates, inside the right padding.
        int childRight = r - l - getPaddingRight();
        int childTop = getPaddingTop();

        int maxHeight = 0;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childMeasureWidth = child.getMeasuredWidth();
            int childMeasuredHeight = child.getMeasuredHeight();

            if (child.getVisibility() != GONE) {
                // The same test as in onMeasure, expressed as positions that start at the left
                // padding.
                if ((childLeft + childMeasureWidth) > childRight) {
                    childLeft = paddingLeft;
                    // The next line starts below the tallest child of the line just finished, plus
                    // one vertical gap.
                    childTop = maxHeight + verticalSpacing + childTop;
                    maxHeight = childMeasuredHeight;
                } else {
                    maxHeight = Math.max(maxHeight, childMeasuredHeight);
                }
                child.layout(childLeft, childTop, childLeft + childMeasureWidth, childTop + childMeasuredHeight);
                childLeft += childMeasureWidth + horizontalSpacing;
            }
        }
    }
}
