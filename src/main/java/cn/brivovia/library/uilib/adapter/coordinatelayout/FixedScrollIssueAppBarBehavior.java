/*
 * An AppBarLayout behavior whose constructors inject their own scroller into the base class, so
 * that onNestedPreScroll can stop an app bar fling when new scrolling starts. onNestedPreScroll
 * records the sign of the last dy for onNestedFling, which corrects the fling's sign and decides
 * whether the child consumes it. onLayoutChild stores the total scroll range that
 * setTopAndBottomOffset clamps to.
 */
package cn.brivovia.library.uilib.adapter.coordinatelayout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.ScrollerCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;

import java.lang.reflect.Field;

/**
 * AppBarLayout的Behavior：嵌套滚动时先停止正在进行的惯性滚动，修正fling的方向，
 * RecyclerView滚到顶部时展开AppBarLayout，并限制偏移不超过最大滚动范围.
 */
public class FixedScrollIssueAppBarBehavior extends AppBarLayout.Behavior {

    private ScrollerCompat scroller;

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                        int dxConsumed, int dyConsumed, int[] consumed) {
        AppBarLayout abl = (AppBarLayout) child;
        if (scroller.computeScrollOffset()) {
            scroller.abortAnimation();
        }

        super.onNestedPreScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, consumed);

        scrollingDown = dyConsumed > 0;
    }

    @Override
    public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout,
                           AppBarLayout child, View target, float velocityX, float velocityY) {
        AppBarLayout abl = (AppBarLayout) child;
        // A negative-velocity fling from a RecyclerView that cannot scroll any further toward its
        // top expands the app bar with animation.
        if (velocityY < 0 && target instanceof RecyclerView && !ViewCompat
                .canScrollVertically(target, -1)) {
            abl.setExpanded(true, true);
        }
        return super.onNestedPreFling(coordinatorLayout, abl, target, velocityX, velocityY);
    }

    @Override
    public final boolean onNestedFling(CoordinatorLayout parent, AppBarLayout child,
                           View target, float velocityX, float velocityY, boolean consumed) {
        AppBarLayout appBar = (AppBarLayout) child;
        // A fling whose sign disagrees with the last dy is flipped: velocityY 800 after a dy of -5
        // becomes -800.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityY = velocityY * -1;
        }
        // For negative velocity, consumed is recomputed: a RecyclerView whose first attached child
        // sits at adapter position 0 or 1 gives false, leaving the fling to the app bar, while
        // position 2 or later gives true.
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View first = recyclerView.getChildAt(0);
            final int childAdapterPos = recyclerView.getChildAdapterPosition(first);
            consumed = childAdapterPos > 1;
        } else if (target instanceof NestedScrollView && velocityY < 0) {
            final NestedScrollView scrollView = (NestedScrollView) target;
            // A NestedScrollView within 10 pixels of its top likewise gives false.
            if (scrollView.computeVerticalScrollOffset() <= 10) {
                consumed = false;
            } else {
                consumed = true;
            }
        }

        return super.onNestedFling(parent, appBar, target, velocityX, velocityY, consumed);
    }

    private boolean scrollingDown;

    /**
     * With no context passed in, the application context is used for the scroller.
     */
    public FixedScrollIssueAppBarBehavior() {
        initScroller(BrivoViaClientApplication.getUpgradedApplication().getApplicationContext());
    }

    public FixedScrollIssueAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    // replaces the scroller of the base behavior so that its fling can be stopped
    private void initScroller(Context context) {
        // The field is looked up two classes above the runtime class. On failure the error is only
        // logged and the base keeps its own scroller, so the abort step finds nothing running.
        if (scroller == null) {
            scroller = ScrollerCompat.create(context, null);
            try {
                Class clazz = getClass();
                Field m = clazz.getSuperclass().getSuperclass().getDeclaredField("mScroller");
                m.setAccessible(true);
                m.set(this, scroller);
            } catch (Exception e) {
                Log.e("Behavior###", e.toString());
            }
        }
    }

    private int maxScrollRange = 0;

    @Override
    public final boolean setTopAndBottomOffset(int newOffset) {
        // Offsets past the range are clamped with their sign kept: with a range of 300, -450
        // becomes -300. A range of 0, as before the first layout, turns the clamp off.
        if (Math.abs(newOffset) > maxScrollRange && maxScrollRange != 0) {
            if (newOffset < 0) {
                newOffset = -maxScrollRange;
            } else {
                newOffset = maxScrollRange;
            }
        }
        return super.setTopAndBottomOffset(newOffset);
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        maxScrollRange = abl.getTotalScrollRange();
        return super.onLayoutChild(parent, abl, layoutDirection);
    }
}
