/*
 * Arranges child views in rows, either as a flow that wraps a child onto a new row when it would
 * pass the right padding edge, or, when numColumns is positive, as a grid that measures every
 * child to one equal column width. Children can be added directly or built from an Adapter, whose
 * change notifications rebind them by reusing the existing views as convertView. onMeasure records
 * in measuredChildCount how many children fit before the maxLine cutoff, and onLayout and
 * showChildren read that count, so a measure pass must come before layout. During onMeasure,
 * visible children are set INVISIBLE and tracked in hiddenChildren, then shown again at its end.
 * In grid mode with a divider colour set, dispatchDraw paints the gaps between children after the
 * children are drawn.
 */
package cn.brivovia.library.uikit.generic;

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

import java.util.HashSet;
import java.util.Set;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.R;

/**
 * 类似FlowLayout和GridLayout
 */
public class NGLineBreakLayout extends ViewGroup {

    private static final String TAG = "NGLineBreakLayout";

    /**
     * Sentinel for maxLine and numColumns meaning no cap; for numColumns, any value of zero or
     * less selects flow mode in onMeasure.
     */
    public static final int NO_LIMIT = -1;

    /**
     * 行间距
     */
    private int verticalSpacing = 20;

    /**
     * 列间距
     */
    private int horizontalSpacing = 20;

    /**
     * 布局子视图时的对齐选项
     */
    private int gravity;
    /**
     * Scratch rectangles reused by onLayout for Gravity.apply, so laying out a row allocates no
     * new Rect.
     */
    private Rect containerRect;
    private Rect outRect;

    /**
     * Recreated on every setAdapter call and unregistered from the previous adapter before a new
     * one is stored.
     */
    private DataSetObserver dataSetObserver;
    private Adapter adapter;
    /**
     * divider
     */
    private Paint dividerPaint;
    /**
     * Reset and rebuilt on every dispatchDraw call, so it holds only the current frame's divider
     * shapes.
     */
    private Path dividerPath;
    /**
     * Insets each vertical divider bar from the top and bottom of its row's children; horizontal
     * bands between rows are not inset.
     */
    private int dividerPadding = 0;

    /**
     * 最大行数
     */
    private int maxLine = NO_LIMIT;

    /**
     * 模拟GridLayout
     */
    private int numColumns = NO_LIMIT;
    /**
     * Set by onMeasure in grid mode only.
     */
    private int columnWidth;

    /**
     * Number of children onMeasure walked before stopping at maxLine; children at or past this
     * index are neither laid out nor made visible again.
     */
    private int measuredChildCount = 0;

    private OnItemClickListener onItemClickListener;

    /**
     * Set by either setDivider; dispatchDraw draws only when this is true and numColumns is
     * positive.
     */
    private boolean hasDivider = false;

    /**
     * Holds exactly the children that hideChildren switched from VISIBLE to INVISIBLE, so
     * showChildren restores those and no others.
     */
    private final Set<View> hiddenChildren = new HashSet<>();

    /**
     * Every constructor runs initAttributes, which allocates the rects, paint and path that
     * measure, layout and draw rely on.
     */
    public NGLineBreakLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public NGLineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public NGLineBreakLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Passing null unregisters the old observer and stores null, but leaves the current children
     * in place. A non-null adapter gets a fresh observer that rebinds on every onChanged, and is
     * bound once right away.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;

        if (this.adapter != null) {
            dataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    bindAdapterViews();
                }
            };

            this.adapter.registerDataSetObserver(dataSetObserver);
            bindAdapterViews();
        }
    }

    /**
     * Trims surplus children from the end, reuses each remaining child by handing it to getView as
     * convertView, and appends new views for extra items. The value getView returns for a reused
     * child is dropped, so the adapter has to update convertView in place. Example: 5 children and
     * 3 items removes children 3 and 4. With 2 children and 4 items, children 0 and 1 are reused
     * and items 2 and 3 are created.
     */
    private void bindAdapterViews() {
        int childCount = getChildCount();
        int dataCount = adapter.getCount();

        if (childCount > dataCount) {
            removeViews(dataCount, childCount - dataCount);
        }

        for (int i = 0; i < dataCount; i++) {
            // getChildCount() is read again on each pass because addView in the else branch grows
            // it.
            if (i < getChildCount()) {
                final View child = getChildAt(i);
                adapter.getView(i, child, this);
            } else {
                final View child = adapter.getView(i, null, this);
                if (child != null) {
                    // The click listener is bound with the data position before the view is
                    // attached. Reused children keep the listener bound when they were created.
                    bindClickListener(child, i);
                    addView(child);
                }
            }
        }
    }

    private void initAttributes(Context ctx, AttributeSet attrs) {
        // Spacing defaults of 10 dp, converted through BackgroundHelper.dpToPx, replace the field
        // initialisers; XML values read below override these.
        verticalSpacing = BackgroundHelper.dpToPx(ctx, 10.0f);
        horizontalSpacing = BackgroundHelper.dpToPx(ctx, 10.0f);

        containerRect = new Rect();
        outRect = new Rect();

        dividerPaint = new Paint();
        dividerPath = new Path();

        // Without attributes only the defaults above apply, and no TypedArray is obtained.
        if (attrs == null) {
            return;
        }

        TypedArray attr = getContext().obtainStyledAttributes(
                attrs, R.styleable.NGLineBreakLayout
        );

        /**
         * 对齐方式，对于单行有效。
         */
        setGravity(
                attr.getInteger(R.styleable.NGLineBreakLayout_android_gravity, 0)
        );

        /**
         * 行间距，单位px
         */
        setVerticalSpacing(
                attr.getDimensionPixelSize(R.styleable.NGLineBreakLayout_android_verticalSpacing, verticalSpacing)
        );

        /**
         * 列间隔，单位px
         */
        setHorizontalSpacing(
                attr.getDimensionPixelSize(R.styleable.NGLineBreakLayout_android_horizontalSpacing, horizontalSpacing)
        );

        /**
         * 所占列数
         */
        setNumColumns(
                attr.getInt(R.styleable.NGLineBreakLayout_android_numColumns, numColumns)
        );

        // hasValue tells an absent attribute apart from an explicit transparent colour, so the
        // divider is enabled only when the XML sets one.
        if (attr.hasValue(R.styleable.NGLineBreakLayout_android_divider)) {
            int color = attr.getColor(R.styleable.NGLineBreakLayout_android_divider, Color.TRANSPARENT);
            setDivider(color);
        }

        attr.recycle();
    }

    /**
     * 计算宽高时隐藏子view，防止将高频大小变化的子view的size传到父布局，再次触发relayout
     */
    private void hideChildren() {
        // Only VISIBLE children are switched and recorded; children that were already INVISIBLE or
        // GONE keep their state and are not restored later.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.INVISIBLE);
                hiddenChildren.add(view);
            }
        }
    }

    /**
     * Walks only the first measuredChildCount children. Children past the maxLine cutoff stay
     * INVISIBLE and stay in hiddenChildren until a later measure reaches them. A child set to GONE
     * in the meantime is dropped from the set but left GONE.
     */
    private void showChildren() {
        for (int i = 0; i < measuredChildCount; i++) {
            View view = getChildAt(i);
            if (hiddenChildren.remove(view) && view.getVisibility() != View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Drops the removed view so the set holds no detached child, and a view re-added later is
        // not made visible by mistake.
        hiddenChildren.remove(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children stay hidden for the whole measure pass and are shown again only after
        // setMeasuredDimension.
        hideChildren();

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int resultHeightTemp = 0;
        int resultWidthTemp = 0;
        int lineHeight = 0;
        int lineNum = 0;
        int childCount = getChildCount();

        measuredChildCount = 0;

        // 测量子view
        if (numColumns > 0) {
            // Content width minus the gaps, split evenly. Example: widthSize 1000, no padding, 4
            // columns, spacing 20 gives (1000 - 60) / 4 = 235.
            columnWidth = (int) ((widthSize - getPaddingLeft() - getPaddingRight() - (numColumns - 1) * horizontalSpacing * 1.f) / numColumns);
            // Truncating division. Example: 3 children in 4 columns gives 0, and 5 gives 1; a
            // value of 0 makes the measured width follow the row's content.
            lineNum = (int) (childCount * 1.f / numColumns);

            for (int i = 0; i < childCount; i++) {
                measuredChildCount++;
                View child = getChildAt(i);

                // getChildMeasureSpec maps MATCH_PARENT on an EXACTLY spec to exactly columnWidth,
                // and WRAP_CONTENT on an UNSPECIFIED spec to UNSPECIFIED, so each child's own
                // LayoutParams play no part here.
                int wSpec = MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY);
                int hSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
                child.measure(
                        getChildMeasureSpec(wSpec, 0, LayoutParams.MATCH_PARENT),
                        getChildMeasureSpec(hSpec, 0, LayoutParams.WRAP_CONTENT)
                );

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // A child in the first column opens a row: the previous row's height plus
                // verticalSpacing goes into the running height.
                if (i % numColumns == 0) {
                    resultHeightTemp += lineHeight + verticalSpacing;
                } else {
                    // Later columns widen the row's height to the tallest child so far and add
                    // this child's width to the row's running width.
                    childHeight = Math.max(lineHeight, childHeight);
                    childWidth += resultWidthTemp;
                }
                lineHeight = childHeight;
                resultWidthTemp = childWidth + horizontalSpacing;
            }
        } else {
            // Flow mode measures children against this view's own specs with their own
            // LayoutParams.
            measureChildren(widthMeasureSpec, heightMeasureSpec);

            for (int i = 0; i < childCount; i++) {
                measuredChildCount++;
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();// 得到子View的宽度
                int childHeight = child.getMeasuredHeight();// 获取子View的高度

                // GONE children still count toward measuredChildCount but take no space and never
                // start a row.
                if (child.getVisibility() != View.GONE) {
                    resultWidthTemp += childWidth;
                    // resultWidthTemp already holds the trailing spacing after the previous child.
                    // Example: 300 px available, 100 px children, spacing 20: after two children
                    // it is 240, the third makes 340, and a new row starts.
                    if (resultWidthTemp > widthSize - getPaddingLeft() - getPaddingRight()) {
                        // The row is full and the last allowed row is already in use. Example:
                        // with maxLine 2, a wrap from row index 1 stops. The decrement undoes this
                        // child's count, so it is neither laid out nor shown.
                        if (maxLine != NO_LIMIT && lineNum >= maxLine - 1) {
                            measuredChildCount--;
                            break;
                        }
                        resultHeightTemp += lineHeight + verticalSpacing;
                        // The overflowing child becomes the first on the new row, and the row
                        // height starts from its height.
                        resultWidthTemp = childWidth;
                        lineHeight = childHeight;
                        lineNum++;
                    } else {
                        lineHeight = Math.max(lineHeight, childHeight);
                    }
                    resultWidthTemp += horizontalSpacing;
                }
            }
        }

        int measuredWidth;
        int measuredHeight;
        // Completed rows are in resultHeightTemp; the last row's height is added here.
        int currentHeight = resultHeightTemp + lineHeight;
        int finalHeight = currentHeight + getPaddingTop() + getPaddingBottom();

        // A single row reports its own content width plus padding; more than one row takes the
        // full width from the spec.
        if (lineNum == 0) {
            measuredWidth = resultWidthTemp + getPaddingLeft() + getPaddingRight();
        } else {
            measuredWidth = widthSize;
        }
        measuredHeight = finalHeight;

        // Only an EXACTLY spec replaces the computed size in each dimension.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? widthSize : measuredWidth,
                modeHeight == MeasureSpec.EXACTLY ? heightSize : measuredHeight);

        showChildren();
    }

    /**
     * Rows are worked out again from measured widths, using the same overflow test in both modes.
     * Only the first measuredChildCount children are placed.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int parentLeft = getPaddingLeft();
        final int parentRight = r - l - getPaddingRight();
        int currentX = parentLeft;

        int currentY = getPaddingTop();
        int currentLineHeight = 0;

        for (int i = 0; i < measuredChildCount; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            if (child.getVisibility() == GONE) {
                continue;
            }
            // The first child or an overflowing one starts a row. The new row's top is the
            // previous row's height plus verticalSpacing below the old top; the first row adds
            // nothing.
            if (currentX + childWidth > parentRight || i == 0) { // 换行
                currentLineHeight = i == 0 ? 0 : currentLineHeight + verticalSpacing;
                currentY += currentLineHeight;
                containerRect.set(parentLeft, currentY, parentRight, currentY + childHeight);

                // Only a horizontal gravity moves a row. The row's total width is boxed inside
                // containerRect, and outRect.left becomes the row's starting x. Example: content
                // 0..300 and a row 220 wide with CENTER_HORIZONTAL start at 40.
                if (Gravity.isHorizontal(gravity)) {
                    int rowWidth = computeRowWidth(i, parentLeft, parentRight);
                    Gravity.apply(gravity, rowWidth, childHeight, containerRect, outRect);
                    currentX = outRect.left;
                } else {
                    currentX = parentLeft;
                }

                // Each child is placed at its row's top; later children on the row raise
                // currentLineHeight through the max in the else branch.
                currentLineHeight = childHeight;
            } else {
                currentLineHeight = Math.max(currentLineHeight, childHeight);
            }

            child.layout(currentX, currentY, currentX + childWidth, currentY + childHeight);
            // Moves past this child and one horizontal gap.
            currentX += childWidth + horizontalSpacing;
        }
    }

    /**
     * 计算某一行的宽度
     */
    private int computeRowWidth(int fromIndex, int parentLeft, int parentRight) {
        int width = 0;
        int currentX = parentLeft;

        // Scans from fromIndex across all children, not just measured ones, and stops at the first
        // visible child that would pass parentRight.
        for (int i = fromIndex, childCount = getChildCount(); currentX < parentRight && i < childCount; i++) {
            final View child = getChildAt(i);
            final int childWidth = child.getMeasuredWidth();
            if (child.getVisibility() == GONE) {
                continue;
            }

            if (currentX + childWidth > parentRight) {
                break;
            } else {
                width += childWidth + horizontalSpacing;
                currentX += childWidth + horizontalSpacing;
            }
        }

        // Removes the trailing gap added after the last child. Example: children 100 and 80 wide
        // with spacing 20 sum to 220 and return 200. A row whose first child is wider than the
        // space returns 0.
        return width > 0 ? width - horizontalSpacing : width;
    }

    /**
     * Draw dividers
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Dividers are drawn only in grid mode with a divider colour set.
        if (!hasDivider || numColumns <= 0) return;

        // Clears the previous frame's shapes before the path is rebuilt.
        dividerPath.reset();

        final int childCount = getChildCount();
        View previousChild = null;

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (previousChild != null) {
                // The divider layout uses numColumns as a grid. Dividers are drawn only in grid
                // mode.
                if (i > 0 && i % numColumns == 0) { // new line
                    // This is a full-width horizontal band filling the vertical gap between rows.
                    // It spans this view's own width.
                    dividerPath.addRect(
                            0,
                            previousChild.getBottom(),
                            getWidth(),
                            child.getTop(),
                            Path.Direction.CW
                    );

                    // On a row's first child, also adds a vertical bar one horizontalSpacing wide
                    // just right of that child, inset by dividerPadding.
                    dividerPath.addRect(
                            child.getRight(),
                            child.getTop() + dividerPadding,
                            child.getRight() + horizontalSpacing,
                            child.getBottom() - dividerPadding,
                            Path.Direction.CW
                    );
                } else if (i % numColumns <= numColumns) {
                    // Fills the gap between the previous and current child with a bar inset by
                    // dividerPadding.
                    dividerPath.addRect(
                            previousChild.getRight(),
                            previousChild.getTop() + dividerPadding,
                            child.getLeft(),
                            child.getBottom() - dividerPadding,
                            Path.Direction.CW
                    );
                    // The last child gets a trailing bar unless it sits in the final column.
                    // Example: 4 columns and 6 children, i = 5, 5 % 4 = 1, so a bar is added.
                    if (i == childCount - 1 && i % numColumns != numColumns - 1) {
                        dividerPath.addRect(
                                child.getRight(),
                                child.getTop() + dividerPadding,
                                child.getRight() + horizontalSpacing,
                                child.getBottom() - dividerPadding,
                                Path.Direction.CW
                        );
                    }
                }
            }
            previousChild = child;
        }
        dividerPath.close();

        // The whole path is painted once with dividerPaint after super.dispatchDraw, so the bars
        // lie over the children.
        canvas.drawPath(dividerPath, dividerPaint);
    }

    /**
     * Counts rows in flow mode only; the grid branch of onMeasure does not read it. Like the other
     * setters here, it only stores the value, so the new value shows after the next measure pass.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    /**
     * onLayout uses only the horizontal part of this value.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    /**
     * A positive value switches onMeasure to grid mode and enables dividers.
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Binds the listener to every current child, using its child index as position. Passing null
     * only clears the field; the old click listeners stay attached and do nothing, because onClick
     * reads the field.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        if (onItemClickListener == null) {
            return;
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            bindClickListener(getChildAt(i), i);
        }
    }

    /**
     * The position is fixed when binding, while the listener field is read on each click, so
     * replacing the listener needs no rebinding.
     */
    private void bindClickListener(final View child, final int position) {
        if (onItemClickListener == null) {
            return;
        }

        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(NGLineBreakLayout.this, child, position);
                }
            }
        });
    }

    // ////////////// Grid 相关定义 /////////////

    /**
     * Set grid attributes.
     */
    public void setDefaultGridAttr() {
        // Spacings here are raw pixels, not dp, unlike the defaults set in initAttributes.
        setNumColumns(4);
        setBackgroundColor(0xffffffff);
        setVerticalScrollBarEnabled(true);
        setVerticalSpacing(5);
        setHorizontalSpacing(3);
    }

    /**
     * Set divider color.
     */
    public void setDivider(int color) {
        // Enables dividers, which dispatchDraw draws only in grid mode.
        hasDivider = true;
        dividerPaint.setColor(color);
    }

    /**
     * Set divider color and padding.
     */
    public void setDivider(int color, int padding) {
        // Padding is stored before setDivider enables drawing.
        this.dividerPadding = padding;
        setDivider(color);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only logs the change; layout and drawing are unaffected.
        NgLog.d("KAI#NGLinnearBreakLayout#View " + changedView + " changed visibility to " + visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        NgLog.d("KAI#NGLinnearBreakLayout#Window visibility changed to " + visibility);
    }

    public interface OnItemClickListener {
        void onItemClick(NGLineBreakLayout parent, View itemView, int position);
    }
}
