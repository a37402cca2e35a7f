/*
 * Places children left to right and starts a new row when the next child would pass the inner
 * width, or, when numColumns is positive, sizes every child to an equal column width in a fixed
 * grid. onMeasure hides all children, counts how many fit within maxLine into visibleChildCount,
 * and makes only those visible again; onLayout then positions just those, so a layout pass relies
 * on the count from the preceding measure. Children can come from an Adapter whose changes are
 * mirrored through a DataSetObserver, item clicks report the child's index, and an optional
 * divider color paints the gaps between grid cells after the children are drawn.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

/**
 * Horizontal layout that supports line breaks.
 *
 */
public class NGLineBreakLayout extends ViewGroup {

    private static final String TAG = "NGLineBreakLayout";

    /**
     * Both spacings are reset to 10dp in init, so these initial values never reach layout.
     */
    private int verticalSpacing = 20;

    private int horizontalSpacing = 20;

    private int dividerInset = 0;

    /**
     * Row limit for flow mode; UNSPECIFIED means no limit, and grid mode ignores it.
     */
    private int maxLine = -1;

    /**
     * Positive values switch to grid mode; any other value gives flow layout.
     */
    private int numColumns = -1;

    public static final int UNSPECIFIED = -1;

    /**
     * Recomputed on each grid-mode measure from the available width.
     */
    private int columnWidth;

    /**
     * Number of leading children that fit within maxLine, set by onMeasure and read by onLayout
     * and restoreChildren.
     */
    private int visibleChildCount = 0;

    OnItemClickListener itemClickListener;

    public Adapter adapter;
    private DataSetObserver adapterObserver;


    /**
     * Reused by onLayout for every row instead of being allocated per row.
     */
    private Rect gravityBounds;
    private Rect gravityResult;
    private Paint dividerPaint;
    private Path dividerPath;
    private boolean hasDivider = false;

    private int gravity = Gravity.NO_GRAVITY;

    public NGLineBreakLayout(Context context) {
        super(context);
        init(context, null);
    }

    public NGLineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NGLineBreakLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Detaches the observer from the previous adapter before attaching a new one; passing null
     * leaves the current children in place.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null && adapterObserver != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            adapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    syncWithAdapter();
                }
            };
            this.adapter.registerDataSetObserver(adapterObserver);
            syncWithAdapter();
        }
    }

    /**
     * Keeps child i matched to adapter position i: surplus children are removed from the end,
     * existing ones are passed back as convertView with the returned view ignored, so the adapter
     * must update them in place, and only newly added children get a click binding. For example, 5
     * children and a count of 3 removes children 3 and 4.
     */
    private void syncWithAdapter() {
        int childCount = getChildCount();
        final int count = adapter.getCount();
        if (childCount > count) {
            removeViews(count, childCount - count);
        }
        for (int i = 0; i < count; i++) {
            if (i < getChildCount()) {
                View child = getChildAt(i);
                adapter.getView(i, child, this);
            } else {
                // A null view is skipped, so later views land at lower child indexes than their
                // adapter positions.
                View child = adapter.getView(i, null, this);
                if (child != null) {
                    bindItemClick(child, i);
                    addView(child);
                }
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Defaults are converted from 10dp here, while setVerticalSpacing and setHorizontalSpacing
        // take pixels as given.
        verticalSpacing = BackgroundHelper.dpToPxInt(context, 10.0f);
        horizontalSpacing = BackgroundHelper.dpToPxInt(context, 10.0f);
        gravityBounds = new Rect();
        gravityResult = new Rect();
        dividerPaint = new Paint();
        dividerPath = new Path();
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    AppResources.StyleableRes.NGLineBreakLayout);
            final int index = a.getInteger(AppResources.StyleableRes.NGLineBreakLayout_android_gravity, Gravity.NO_GRAVITY);
            setGravity(index);
            setVerticalSpacing(a.getDimensionPixelSize(AppResources.StyleableRes.NGLineBreakLayout_android_verticalSpacing, verticalSpacing));
            setHorizontalSpacing(a.getDimensionPixelSize(AppResources.StyleableRes.NGLineBreakLayout_android_horizontalSpacing, horizontalSpacing));
            setNumColumns(a.getInt(AppResources.StyleableRes.NGLineBreakLayout_android_numColumns, numColumns));

            // The divider is enabled only when the attribute is present, since setDivider turns it
            // on for any color.
            if (a.hasValue(AppResources.StyleableRes.NGLineBreakLayout_android_divider)) {
                setDivider(a.getColor(AppResources.StyleableRes.NGLineBreakLayout_android_divider, Color.TRANSPARENT));
            }
            a.recycle();
        }
    }

    /**
     * Hiding every non-GONE child first means children beyond the maxLine cut, which
     * restoreChildren never reaches, stay INVISIBLE.
     */
    private void hideChildren() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.setVisibility(INVISIBLE);
            }
        }
    }

    private void restoreChildren() {
        for (int i = 0; i < visibleChildCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        hideChildren();
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int count = getChildCount();
        int totalWidth = 0;
        int totalHeight = 0;
        int rowHeight = 0;
        int newLined = 0;

        visibleChildCount = 0;

        // Example: width 400, no padding, 4 columns and spacing 10 give a column width of (400 -
        // 30) / 4 = 92, and 5 children give newLined = 1.
        if (numColumns > 0) {
            columnWidth = (int) ((widthSize - getPaddingLeft() - getPaddingRight() -
                    (numColumns - 1) * horizontalSpacing * 1.0f) / numColumns);
            newLined = (int) (count * 1.0f / numColumns);

            // Grid mode measures and counts every child, GONE ones included, and applies no
            // maxLine limit.
            for (int i = 0; i < count; i++) {
                visibleChildCount++;
                View child = getChildAt(i);

                // An EXACTLY parent spec with MATCH_PARENT yields EXACTLY columnWidth, so every
                // cell has the same width; heights are measured without a limit.
                int widthSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
                widthSpec = getChildMeasureSpec(widthSpec, 0, LayoutParams.MATCH_PARENT);

                int heightS = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
                int heightSpec = getChildMeasureSpec(heightS, 0, LayoutParams.WRAP_CONTENT);
                child.measure(widthSpec, heightSpec);

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // Each row start adds the previous row height plus one spacing; with rows 50 and
                // 60 tall and spacing 10 the sum is 10, then 50 + 10, then the final 60, giving
                // 130 before padding.
                if (i % numColumns == 0) {
                    totalHeight += rowHeight + verticalSpacing;
                    rowHeight = childHeight;
                    totalWidth = childWidth;
                } else {
                    rowHeight = Math.max(rowHeight, childHeight);
                    totalWidth += childWidth;
                }
                totalWidth += horizontalSpacing;
            }
        } else {
            // measureChildren skips GONE children, and each child is measured against the full
            // parent spec rather than the space left in its row.
            measureChildren(widthMeasureSpec, heightMeasureSpec);

            for (int i = 0; i < count; i++) {
                // The count rises before the GONE check, so GONE children inside the limit still
                // count toward visibleChildCount.
                visibleChildCount++;
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                if (child.getVisibility() == GONE) {
                    continue;
                }
                totalWidth += childWidth;

                // totalWidth already holds one spacing after each earlier child in the row; with
                // inner width 300, spacing 10 and children 100 wide it goes 110, 220, then 320 >
                // 300, so the third child wraps.
                if (totalWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                    // newLined counts the wraps made so far; with maxLine 2 the first wrap passes
                    // (0 < 1) and the second fails, dropping that child and every later one.
                    if (maxLine == UNSPECIFIED || newLined < maxLine - 1) {
                        newLined++;
                        // starts with an new line
                        totalHeight += rowHeight + verticalSpacing;

                        rowHeight = childHeight;
                        totalWidth = childWidth;
                    } else {
                        visibleChildCount--;
                        break;
                    }
                } else {
                    rowHeight = Math.max(rowHeight, childHeight);
                }
                totalWidth += horizontalSpacing;
            }
        }
        totalHeight += rowHeight;
        totalHeight += getPaddingTop() + getPaddingBottom();

        // Without a wrap the width is the row's own width plus padding, which includes the spacing
        // after the last child; with any wrap the full available width is claimed.
        if (newLined == 0) {  // measured width is actual width now
            totalWidth += getPaddingLeft() + getPaddingRight();
        } else {
            totalWidth = widthSize; // wrapped
        }

        // EXACTLY specs take the spec size; AT_MOST and UNSPECIFIED both report the computed size.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY ? widthSize : totalWidth),
                (heightMode == MeasureSpec.EXACTLY ? heightSize : totalHeight));
        restoreChildren();
    }

    /**
     * Rows are recomputed here from measured widths rather than taken from onMeasure; a child
     * starts a new row when it is the first one or would pass widthLimit, the width minus right
     * padding.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int widthLimit = width - getPaddingRight();
        int currentTop = getPaddingTop();
        int currentLeft = getPaddingLeft();
        int maxHeight = 0;

        for (int i = 0; i < visibleChildCount; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (child.getVisibility() == GONE) {
                continue;
            }

            if (currentLeft + childWidth <= widthLimit && i != 0) {
                maxHeight = Math.max(maxHeight, childHeight);
            } else {
                // No spacing is added above the first row.
                currentTop += maxHeight + (i == 0 ? 0 : verticalSpacing);
                maxHeight = childHeight;
                currentLeft = getPaddingLeft();
                gravityBounds.set(getPaddingLeft(), currentTop, widthLimit, currentTop + childHeight);

                // With horizontal gravity the whole row span is placed inside gravityBounds and
                // the row's first child starts at the resulting left edge; CENTER_HORIZONTAL with
                // a 210-pixel span in a row from 0 to 300 gives a left of 45.
                if (Gravity.isHorizontal(gravity)) {
                    // Process horizontal gravity
                    int rowSpan = measureRowSpan(i, currentLeft, widthLimit);
                    Gravity.apply(gravity, rowSpan, childHeight, gravityBounds, gravityResult);
                    currentLeft = gravityResult.left;
                }
            }
            child.layout(currentLeft, currentTop, currentLeft + childWidth, currentTop + childHeight);
            currentLeft += childWidth + horizontalSpacing;
        }
    }

    /**
     * Measure width span including horizontal spacings
     */
    private int measureRowSpan(int from, int left, int limit) {
        // Sums the children that fit between left and limit, skipping GONE ones, then drops the
        // last spacing; from 0 to 300 with three 100-wide children and spacing 10 it takes two,
        // reaching 220, and returns 210.
        final int count = getChildCount();
        int width = 0;
        while (left < limit && from < count) {
            View child = getChildAt(from);
            int childWidth = child.getMeasuredWidth();
            if (child.getVisibility() == GONE) {
                from++;
                continue;
            }
            if (left + childWidth > limit) {
                break;
            }
            width += childWidth + horizontalSpacing;
            left += childWidth + horizontalSpacing;
            from++;
        }
        if (width > 0) {
            width -= horizontalSpacing;
        }
        return width;
    }

    /**
     * Runs after super.dispatchDraw, so divider bands are painted after the children, placed from
     * their laid-out edges.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hasDivider) {
            dividerPath.reset();
            final int count = getChildCount();
            View child, prevChild = null;
            for (int i = 0; i < count; i++) {
                child = getChildAt(i);
                if (prevChild == null) {
                    prevChild = child;
                    continue;
                }
                // At each grid row start the full-width band between the previous child's bottom
                // and this child's top is filled, plus the gap to the right of this child;
                // otherwise the gap between the previous child and this one is filled, with
                // dividerInset trimming each vertical gap at top and bottom.
                if (i > 0 && i % numColumns == 0) {
                    dividerPath.addRect(0, prevChild.getBottom(), getWidth(), child.getTop(), Path.Direction.CW);
                    dividerPath.addRect(child.getRight(), child.getTop() + dividerInset, child.getRight() + horizontalSpacing, child.getBottom() - dividerInset, Path.Direction.CW);
                } else if (i % numColumns <= numColumns) {
                    // Row in progress
                    dividerPath.addRect(prevChild.getRight(), prevChild.getTop() + dividerInset, child.getLeft(), child.getBottom() - dividerInset, Path.Direction.CW);
                    // Fill possible gap of last row
                    if (i == count - 1 && i % numColumns != numColumns - 1) {
                        dividerPath.addRect(child.getRight(), child.getTop() + dividerInset, child.getRight() + horizontalSpacing, child.getBottom() - dividerInset, Path.Direction.CW);
                    }
                }
                prevChild = child;
            }
            dividerPath.close();
            // dividerPaint keeps its default fill style, so each rectangle is filled solid in the
            // divider color.
            canvas.drawPath(dividerPath, dividerPaint);
        }
    }

    // api *****
    public void setMaxLine(int maxLine) {
        // Setters in this group only store the value; none requests a layout or redraw, so changes
        // appear on the next pass triggered elsewhere.
        this.maxLine = maxLine;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setNumColumns(int num) {
        this.numColumns = num;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public interface OnItemClickListener {
        void onItemClick3(NGLineBreakLayout parent, View view, int position);
    }

    /**
     * Passing null keeps the click listeners already set on children, but they do nothing because
     * each checks the field first; a new listener rebinds every child with its current index.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
        if (itemClickListener == null) {
            return;
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            bindItemClick(child, i);
        }
    }

    /**
     * The position is fixed when bound, so it stays the index the child had at that moment.
     */
    private void bindItemClick(final View child, final int position) {
        if (itemClickListener == null) {
            return;
        }

        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick3(NGLineBreakLayout.this, child, position);
                }
            }
        });
    }

    /**
     * 设置layout为默认的Grid样式
     */
    public void setDefaultGridAttr() {
        // Spacings here are raw pixels, not dp.
        setNumColumns(4);
        setBackgroundColor(Color.WHITE);
        setVerticalScrollBarEnabled(true);
        setVerticalSpacing(5);
        setHorizontalSpacing(3);
    }

    public void setDivider(int color) {
        // Nothing resets this flag, so once set the divider stays on.
        hasDivider = true;
        dividerPaint.setColor(color);
    }

    public void setDivider(int color, int dividerInset) {
        // The inset shortens each vertical gap band at its top and bottom.
        this.dividerInset = dividerInset;
        setDivider(color);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Both visibility callbacks only log through NgLog after the superclass runs.
        super.onVisibilityChanged(changedView, visibility);
        NgLog.d((Object) ("KIRA#NGLinnearBreakLayout#View " + changedView + " changed visibility to " + visibility));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        NgLog.d((Object) ("KIRA#NGLinnearBreakLayout#Window visibility changed to " + visibility));
    }
}
