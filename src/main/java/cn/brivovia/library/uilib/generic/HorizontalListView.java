/*
 * Lays adapter rows side by side and scrolls them horizontally by drag, fling or scrollToX.
 * Touches go to a GestureDetector that moves the target offset nextX or starts the Scroller, then
 * requests a layout. onLayout clamps nextX to 0..maxX, moves rows that left the view into per-type
 * recycle lists, fills rows into any gap that opened, and shifts every row by the difference
 * between the old and new offset. While the Scroller runs, each layout posts the next one, so the
 * animation advances frame by frame.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A list that lays its rows out from left to right and scrolls horizontally (drag and fling).
 * Only the visible rows are attached; rows that scroll out are kept for reuse per view type.
 * Item clicks go to the OnItemClickListener, scroll changes to the OnScrollStateChangedListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * States go TOUCH_SCROLL while dragging, FLING during a fling or scrollToX, and IDLE after a
     * plain drag or when the Scroller ends.
     */
    public interface OnScrollStateChangedListener {
        enum ScrollState {
            SCROLL_STATE_IDLE,
            SCROLL_STATE_TOUCH_SCROLL,
            SCROLL_STATE_FLING
        }

        void onScrollStateChanged(HorizontalListView view, ScrollState scrollState);

        void onScrollChanged(HorizontalListView view, int scrollX);
    }

    private ListAdapter adapter;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Recycled rows per adapter view type; the outer list grows on demand until it reaches each
     * type index.
     */
    private final List<LinkedList<View>> recycled = new ArrayList<>();
    private OnScrollStateChangedListener scrollStateListener;
    private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

    /** Scroll position in px from the start of the first row. */
    private int currentX;
    /**
     * Target offset set by drags, flings and scrollToX; onLayout clamps it and copies it to
     * currentX.
     */
    private int nextX;
    /** Largest scroll position; known once the last row was laid out. */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Position just left of the first attached row, -1 while row 0 is attached;
     * getFirstVisiblePosition adds 1.
     */
    private int leftViewIndex = -1;
    /**
     * Position just after the last attached row; it equals getCount() once the last row is
     * attached.
     */
    private int rightViewIndex;
    /** Left edge of the first attached row, relative to the list's left edge. */
    private int displayOffset;
    private boolean dataChanged;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Invalidation also drops the scroll offset, so the list restarts at row 0.
            reset();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        scrollStateListener = listener;
    }

    public int getCurrentX() {
        return currentX;
    }

    @Override
    public int getFirstVisiblePosition() {
        return leftViewIndex + 1;
    }

    @Override
    public int getLastVisiblePosition() {
        return rightViewIndex - 1;
    }

    /** Scrolls smoothly to the given position in px. */
    public void scrollToX(int x) {
        // Starts from the pending target with the Scroller's default duration; onLayout clamps a
        // target beyond 0 or maxX and stops the scroll there. The FLING state makes the
        // animation's end report IDLE.
        scroller.startScroll(nextX, 0, x - nextX, 0);
        setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
        requestLayout();
    }

    private synchronized void reset() {
        removeAllViewsInLayout();
        recycled.clear();
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        dataChanged = false;
    }

    private void setScrollState(OnScrollStateChangedListener.ScrollState state) {
        if (scrollState != state) {
            scrollState = state;
            if (scrollStateListener != null) {
                scrollStateListener.onScrollStateChanged(this, state);
            }
        }
    }

    private void recycle(int position, View view) {
        int type = adapter.getItemViewType(position);
        // Rows of negative view type are not kept, and obtainView passes a null convertView for
        // them.
        if (type < 0) {
            return;
        }
        while (recycled.size() <= type) {
            recycled.add(new LinkedList<View>());
        }
        recycled.get(type).offer(view);
    }

    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        View convertView = type >= 0 && type < recycled.size() ? recycled.get(type).poll() : null;
        return adapter.getView(position, convertView, this);
    }

    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Passing true for preventRequestLayout adds the row during onLayout without queuing
        // another layout.
        addViewInLayout(child, viewPos, params, true);
        // Only a positive fixed width is measured exactly; wrap, match and zero widths may use up
        // to the list's width.
        int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // Rebuilds from row 0 with currentX 0 and nextX at the old offset: with oldX 300 the shift
        // dx is -300, so fillList adds rows until they cover 300 px plus the width, and
        // positionItems starts them at -300.
        if (dataChanged) {
            int oldX = currentX;
            removeAllViewsInLayout();
            recycled.clear();
            leftViewIndex = -1;
            rightViewIndex = 0;
            displayOffset = 0;
            currentX = 0;
            maxX = Integer.MAX_VALUE;
            nextX = oldX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Hitting either bound stops a running fling or scrollToX.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // Negative dx moves rows left: currentX 100 and nextX 130 give dx -30, so every row is
        // laid 30 px further left.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        int oldX = currentX;
        currentX = nextX;
        if (oldX != currentX && scrollStateListener != null) {
            scrollStateListener.onScrollChanged(this, currentX);
        }
        // Posting a layout for the next frame drives the animation; once the Scroller has ended,
        // FLING becomes IDLE.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        } else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private void fillList(int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, int dx) {
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = obtainView(rightViewIndex);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            // Example: currentX 0 and three rows of 100 px in a 250 px list give rightEdge 300 and
            // maxX 50.
            if (rightViewIndex == adapter.getCount() - 1) {
                // The last row is in: the list can scroll until its right edge meets the list's.
                maxX = Math.max(0, currentX + rightEdge - getWidth());
            }
            rightViewIndex++;
        }
        // With an empty adapter no row sets maxX, so it becomes 0 and the list cannot scroll.
        if (rightViewIndex >= adapter.getCount() && maxX == Integer.MAX_VALUE) {
            maxX = 0;
        }
    }

    private void fillListLeft(int leftEdge, int dx) {
        // displayOffset moves left by each added width, so positionItems starts from the new first
        // row.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = obtainView(leftViewIndex);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // displayOffset moves right by each removed width, so the remaining rows keep their place.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            leftViewIndex++;
            // Incremented first, leftViewIndex now holds the removed row's position, whose view
            // type picks the recycle list.
            recycle(leftViewIndex, child);
            removeViewInLayout(child);
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // rightViewIndex is decremented to the removed row's own position before that row is
        // recycled.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            rightViewIndex--;
            recycle(rightViewIndex, child);
            removeViewInLayout(child);
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            // displayOffset holds the first row's left edge before the shift; adding dx gives its
            // new edge, and each following row starts at the previous row's right edge.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // On UP the detector has already run, so a fling has already switched the state to FLING,
        // and only a plain drag ends as IDLE here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
        return handled;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Touching down stops a running fling or scrollToX; returning true keeps the detector
            // reporting scroll and fling for this gesture.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
            // distanceX is the previous x minus the current x, so dragging the finger left gives a
            // positive value and scrolls toward later rows.
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a finger moving right scrolls toward the start; maxX
            // stays Integer.MAX_VALUE until the last row has been laid out.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                        && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                    // Tap and child bounds are both in list coordinates; child i holds position
                    // leftViewIndex + 1 + i.
                    int position = leftViewIndex + 1 + i;
                    if (getOnItemClickListener() != null) {
                        getOnItemClickListener().onItemClick(HorizontalListView.this, child, position,
                                adapter.getItemId(position));
                    }
                    return true;
                }
            }
            return false;
        }
    }
}
