/*
 * Lays a ListView under a fixed header view and a floating copy of the current level-0 row. A
 * HeaderSpacerView added as the list's first header takes the header's measured size, so data rows
 * start below it. On each pre-draw, the header moves up with the list but stops with
 * extraFloatView's height still showing. On each layout and scroll, refreshFloat finds the row at
 * the bottom edge of extraFloatView, binds the depth-0 tree node for the position above it into
 * floatView through CleanerAdapter.bindItemView, and pushes floatView up as the next such row
 * arrives. Single-use Runnables queued by setPreDrawAction and setLayoutAction run on the next
 * pre-draw or layout; slideIn and slideOut use this to stagger row animations.
 */
package cn.brivovia.moneyshield.ui.clear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.brivovia.moneyshield.R;
import cn.brivovia.moneyshield.model.CheckTree;
import cn.brivovia.moneyshield.model.CleanItem;

/**
 * 清理列表上级容器控件
 */
public class CleanerFrameLayout extends FrameLayout implements ViewTreeObserver.OnPreDrawListener,
        AbsListView.OnScrollListener {

    private ListView listView;

    /** 原始表头 */
    private View headMsgView;

    /** 新增表头文本 */
    private View extraFloatView;

    /** 新增悬浮的表头 */
    private View floatView;

    /** 记录新增悬浮表头绑定的数据 */
    private CleanItem level0Data;

    /**
     * The last position bound into the floating header, used to skip rebinding. It is
     * INVALID_POSITION after reset.
     */
    private int firstDataVisiblePosition = ListView.INVALID_POSITION;

    /**
     * Runs once on the next onPreDraw, then is cleared.
     */
    private Runnable preDrawAction;

    /**
     * Runs once at the end of the next onLayout, after the float has been repositioned.
     */
    private Runnable layoutAction;

    public CleanerFrameLayout(Context context) {
        super(context);
    }

    public CleanerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor needs API 21, because the four-argument FrameLayout constructor exists only
     * from then on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CleanerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Needs child views with ids head_frame, float_frame, clear_msg_total_size and android list.
     * The touch listener returns true so the header consumes its own touches. Adding the spacer
     * header here means the list wraps its adapter in a HeaderViewListAdapter and that list
     * position 0 is the spacer.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headMsgView = findViewById(R.id.head_frame);
        headMsgView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        floatView = findViewById(R.id.float_frame);
        extraFloatView = findViewById(R.id.clear_msg_total_size);

        listView = (ListView) findViewById(android.R.id.list);
        listView.addHeaderView(new HeaderSpacerView(getContext(), headMsgView));
        listView.setOnScrollListener(this);
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pre-draw listener is registered only while the view is attached to a window,
        // matching the removal in onDetachedFromWindow.
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(this);
    }

    /**
     * Example: a header 300 tall with extraFloatView 100 tall gives max = -200. While the spacer
     * is visible with top -50, the header moves by -50. A top of -250 is clamped to -200, and once
     * the spacer scrolls away the header stays at -200. Returning true lets drawing proceed.
     */
    @Override
    public boolean onPreDraw() {
        if (headMsgView.isEnabled() && listView.getChildCount() > 0) {
            // 原始表头平移
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int max = -(headMsgView.getHeight() - extraFloatView.getHeight());
            int newY = firstVisiblePosition == 0 ? listView.getChildAt(0).getTop() : max;
            headMsgView.setTranslationY(Math.max(max, newY));
        }
        if (preDrawAction != null) {
            preDrawAction.run();
            preDrawAction = null;
        }
        return true;
    }


    /**
     * Invalidating ensures a draw pass happens, so the queued action runs even when nothing else
     * changed.
     */
    public void setPreDrawAction(Runnable runnable) {
        this.preDrawAction = runnable;
        invalidate();
    }

    /**
     * 在下一次布局时执行
     */
    public void setLayoutAction(Runnable runnable) {
        this.layoutAction = runnable;
        // requestLayout guarantees an onLayout pass to run the queued action.
        requestLayout();
    }

    /**
     * Unwraps the header wrapper. Any other adapter yields null, and the float logic then does
     * nothing.
     */
    private CleanerAdapter getCleanerAdapter() {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter instanceof HeaderViewListAdapter) {
            listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        }

        if (listAdapter instanceof CleanerAdapter) {
            return (CleanerAdapter) listAdapter;
        }

        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs after the children are positioned, so the view bounds used in refreshFloat are
        // current.
        refreshFloat(listView.getFirstVisiblePosition(), listView.getLastVisiblePosition());

        if (layoutAction != null) {
            layoutAction.run();
            layoutAction = null;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // ignore
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        final int firstPosition = firstVisibleItem;
        // Example: first item 3 with 5 visible gives last position 7.
        final int lastPosition = firstVisibleItem + visibleItemCount - 1;

        refreshFloat(firstPosition, lastPosition);
    }

    private void refreshFloat(int firstPosition, int lastPosition) {
        // When no next header is pushing it, the float rests just below extraFloatView, at y equal
        // to that view's height.
        if (!adjustFloatForScroll(firstPosition, lastPosition)) {
            moveFloatTo(getExtraFloatHeight());
        }
    }

    private int getExtraFloatHeight() {
        return extraFloatView.getHeight();
    }

    /**
     * 查找跟悬浮表头重叠的顶层位置
     * @return 如果跟原先表头重叠, 返回 -1
     */
    private int findOverlappingPosition(int firstPosition) {
        // Scans the visible children for the first one that straddles the line at extraFloatHeight
        // (top at or above it, bottom below it). With a height of 100, a child spanning 80 to 160
        // matches. If that child is the spacer at list start, the header still covers the line and
        // -1 is returned. Otherwise the child index becomes a list position, and if nothing
        // straddles, the last visible position is used.
        int extraFloatHeight = getExtraFloatHeight();
        int childCount = listView.getChildCount();
        int childPosition = -1;
        for (int i = 0; i < childCount; ++i) {
            View childView = listView.getChildAt(i);
            int top = childView.getTop();
            int bottom = childView.getBottom();
            if ((top <= extraFloatHeight) && (bottom > extraFloatHeight)) {
                childPosition = i;
                break;
            }
        }

        if (childPosition != -1) {
            if (childPosition == 0 && firstPosition == 0) {
                // 重叠不在悬浮表头下面
                childPosition = -1;
            } else {
                childPosition += firstPosition;
            }
        } else {
            childPosition = listView.getLastVisiblePosition();
        }

        return childPosition;
    }

    /**
     * 查找下一个level-0的位置
     * @return 如果没有发现返回-1
     */
    private int findNextHeaderPosition(int firstPosition, int topPosition) {
        // Only checks the row right after topPosition. It returns -1 when that row is not laid
        // out, or when its top is below the float's bottom edge. With extra 100 and float 60, a
        // top of 140 qualifies and a top of 170 does not.
        int childPosition = topPosition + 1;
        View childView = listView.getChildAt(childPosition - firstPosition);
        if (childView == null) {
            return -1;
        }
        int top = childView.getTop();
        int extraFloatHeight = getExtraFloatHeight();
        int floatHeight = floatView.getHeight();

        // 悬浮表头稍靠上一点
        if (top > extraFloatHeight + floatHeight) {
            return -1;
        }

        return childPosition;
    }

    /**
     * 绑定悬浮表头
     */
    private void bindFloatData(int position) {
        // Position -1 comes from getPreviousPosition and hides the float.
        if (position == -1) {
            reset();
            return;
        }
        if (firstDataVisiblePosition == position) {
            return;
        }
        // Updated before the adapter and tree checks, so a failed lookup is not retried for the
        // same position.
        firstDataVisiblePosition = position;

        CleanerAdapter adapter = getCleanerAdapter();
        if (adapter == null) {
            return;
        }
        CheckTree tree = adapter.getTree();
        if (tree == null) {
            return;
        }

        CheckTree.Node node = tree.getNodeAmongSiblings(0, position);

        // A different position in the same group maps to the same node, so the float is not
        // rebound.
        if (level0Data == node) {
            return;
        }
        level0Data = (CleanItem) node;

        floatView.setVisibility(VISIBLE);
        // The float's checkbox reuses the adapter's click handling, because bindItemView tags it
        // with the bound node.
        floatView.findViewById(R.id.checkbox_container).setOnClickListener(adapter);
        adapter.bindItemView(floatView, level0Data, 0);
    }

    private boolean adjustFloatForScroll(int firstPosition, int lastPosition) {
        CleanerAdapter adapter = getCleanerAdapter();
        if (adapter == null) {
            return false;
        }
        CheckTree tree = adapter.getTree();
        if (tree == null) {
            return false;
        }
        int topPosition = findOverlappingPosition(firstPosition);
        // getPreviousPosition shifts the list position back by one, past the spacer header, before
        // the tree lookups.
        bindFloatData(getPreviousPosition(topPosition));

        // When the row at the line maps to a depth-0 node and is taller than the float, the float
        // stays hidden while that row's bottom is below the float's bottom. With float 60 and
        // extra 100, a bottom of 200 gives 40, which hides it; a bottom of 150 shows it.
        if (tree.getDepth(getPreviousPosition(topPosition)) == 0) {
            View childView = listView.getChildAt(topPosition - firstPosition);
            if (childView != null) {
                int childHeight = childView.getHeight();
                int floatHeight = floatView.getHeight();
                int extraFloatHeight = extraFloatView.getHeight();
                if (childHeight > floatHeight) {
                    int bottom = childView.getBottom();
                    if (bottom - floatHeight - extraFloatHeight > 0) {
                        floatView.setVisibility(INVISIBLE);
                    } else {
                        floatView.setVisibility(VISIBLE);
                    }
                }
            }
        }

        // A hidden float is not pushed, and moveFloatTo in refreshFloat then skips it too.
        if (!isFloatVisible()) {
            return false;
        }

        int nextHeaderPosition = findNextHeaderPosition(firstPosition, topPosition);
        if (nextHeaderPosition == -1 || nextHeaderPosition > lastPosition) {
            return false;
        }

        // If the next row maps to the same node already shown, the float does not need to move.
        CheckTree.Node node = tree.getNodeAmongSiblings(0, getPreviousPosition(nextHeaderPosition));
        // 悬浮表头不变
        if (level0Data == node) {
            return false;
        }

        // 是一个level-0的对象
        View childView = listView.getChildAt(nextHeaderPosition - firstPosition);
        if (childView == null) {
            return false;
        }

        // Puts the float's bottom on the next row's top. A top of 140 with a float 60 tall gives y
        // 80, 20 above its resting 100. Returning true keeps refreshFloat from snapping it back.
        moveFloatTo(childView.getTop() - floatView.getHeight());
        return true;
    }

    private boolean isFloatVisible() {
        return floatView.getVisibility() == VISIBLE;
    }

    private void moveFloatTo(int y) {
        if (!isFloatVisible()) {
            return;
        }
        // offsetTopAndBottom takes a delta, so the current top is subtracted. Moving a float at
        // top 100 to y 80 offsets it by -20.
        floatView.offsetTopAndBottom(y - floatView.getTop());
    }

    /**
     * Clears the cached position and node so the next bindFloatData rebinds, and hides the float
     * until then.
     */
    public void reset() {
        firstDataVisiblePosition = ListView.INVALID_POSITION;
        level0Data = null;
        floatView.setVisibility(View.INVISIBLE);
    }
    
    public ListView getListView() {
        return listView;
    }
    
    public View getHeadMsgView() {
        return headMsgView;
    }
    
    public View getFloatView() {
        return floatView;
    }
    
    public View getExtraFloatView() {
        return extraFloatView;
    }
    
    public int getFirstDataVisiblePosition() {
        return firstDataVisiblePosition;
    }
    
    public Object getLevel0Data() {
        return level0Data;
    }
    
    public void refresh() {
        // Resets first so the float is rebound even if the position and node are unchanged.
        reset();
        refreshFloat(listView.getFirstVisiblePosition(), listView.getLastVisiblePosition());
    }
    
    /**
     * A header that reserves exactly the head view's measured width and height. The head view
     * floats over the list, so this placeholder keeps the first data rows from starting underneath
     * it.
     */
    static private class HeaderSpacerView extends View {

        private View headView;

        public HeaderSpacerView(Context context, View headView) {
            super(context);
            this.headView = headView;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (headView != null) {
                setMeasuredDimension(headView.getMeasuredWidth(), headView.getMeasuredHeight());
            }
        }
    }
    
    public void slideIn(final Runnable startAction, final Runnable endAction) {
        // Queued for the next pre-draw so the list's children exist and have widths. When the list
        // is at its start, child 0 is the spacer and is skipped.
        setPreDrawAction(new Runnable() {
            
            @Override
            public void run() {
                if (startAction != null) {
                    startAction.run();
                }
                
                final ListView listView = CleanerFrameLayout.this.listView;
                int count = listView.getChildCount();
                int firstPosition = 0;
                
                if (listView.getFirstVisiblePosition() == 0) {
                    firstPosition = 1;
                }
                
                if (firstPosition < count) {
                    for (int i = firstPosition; i < count; ++i) {
                        View childView = listView.getChildAt(i);
                        childView.setTranslationX(childView.getWidth());
                        // Each row starts one width to the right and slides in over 500ms, delayed
                        // 100ms more than the row before; four rows start at 0, 100, 200 and
                        // 300ms. setListener(null) clears any listener left on the view's reused
                        // animator.
                        ViewPropertyAnimator animate = childView.animate().setDuration(500)
                                .translationX(0).setStartDelay((i - firstPosition) * 100).setListener(null);
                        
                        // Only the last row's animation runs endAction. With no data rows,
                        // endAction runs at once.
                        if (i == count - 1 && endAction != null) {
                            animate.setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    endAction.run();
                                }
                            });
                        }
                        
                        animate.start();
                    }
                } else {
                    if (endAction != null) {
                        endAction.run();
                    }
                }
            }
        });
    }
    
    public void slideOut(final Runnable startAction, final Runnable endAction) {
        // The same staggered timing as slideIn, but rows end one width to the right. getView in
        // the adapter resets translation when rows are rebound.
        setPreDrawAction(new Runnable() {
            
            @Override
            public void run() {
                if (startAction != null) {
                    startAction.run();
                }
                
                final ListView listView = CleanerFrameLayout.this.listView;
                int count = listView.getChildCount();
                int firstPosition = 0;
                
                if (listView.getFirstVisiblePosition() == 0) {
                    firstPosition = 1;
                }
                
                if (firstPosition < count) {
                    for (int i = firstPosition; i < count; ++i) {
                        View childView = listView.getChildAt(i);
                        ViewPropertyAnimator animate = childView.animate().setDuration(500)
                                .translationX(childView.getWidth()).setStartDelay((i - firstPosition) * 100).setListener(null);
                        
                        if (i == count - 1 && endAction != null) {
                            animate.setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    endAction.run();
                                }
                            });
                        }
                        
                        animate.start();
                    }
                } else {
                    if (endAction != null) {
                        endAction.run();
                    }
                }
                
                // hide floating entry
                floatView.animate().setDuration(500)
                .translationX(floatView.getWidth())
                .setListener(null).start();
            }
        });
    }
    
    /**
     * Converts a list position, which counts the spacer header as 0, into the wrapped adapter's
     * position: 5 becomes 4, 0 becomes -1, and any negative value stays -1.
     */
    private int getPreviousPosition(int topPosition) {
        if (topPosition < 0) {
            return -1;
        }
        
        --topPosition; 
        
        return topPosition;
    }
}
