/*
 * Adjusts AppBarLayout scrolling inside a CoordinatorLayout. It remembers the direction of the
 * last nested pre-scroll and uses it to flip a fling's velocity sign. For a downward fling, it
 * also decides from the list or scroll position whether the fling counts as consumed, then passes
 * it on. Offsets are clamped to the total scroll range recorded during layout, and the bar expands
 * when a downward fling starts on a RecyclerView already at its top. Its own scroller replaces the
 * inherited one through reflection, so a new pre-scroll can abort a fling the base class is still
 * running. isScrollingUp starts false, so flings read a direction only after onNestedPreScroll has
 * run.
 */
package cn.brivovia.gamemanager.business.common.ui.coordinatelayout;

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

import cn.brivovia.library.status.GlobalContext;

import java.lang.reflect.Field;

public class FixedScrollIssueAppBarBehavior extends AppBarLayout.Behavior {
    /**
     * Threshold on the adapter position of the first visible row: at position 2 or later, a
     * downward fling is reported as consumed.
     */
    private static final int DEFAULT_FLAG = 1;

    /**
     * Copied from the AppBarLayout in each onLayoutChild. It is 0 until the first layout, and
     * while it is 0 setTopAndBottomOffset clamps nothing.
     */
    private int totalScrollRange = 0;
    /**
     * Set in onNestedPreScroll from the sign of dy and read in onNestedFling; true when the last
     * pre-scroll had dy above 0.
     */
    private boolean isScrollingUp;
    private ScrollerCompat scroller;

    public FixedScrollIssueAppBarBehavior() {
        super();

        // The no-argument constructor has no Context, so the scroller is created from the
        // application context held by GlobalContext.
        injectScroller(GlobalContext.getGlobalContext().getApplication());
    }

    public FixedScrollIssueAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        injectScroller(context);
    }

    private void injectScroller(Context context) {
        // Guards against creating and injecting a second scroller.
        if (scroller != null) {
            return;
        }
        scroller = ScrollerCompat.create(context);

        // 用自建的scroller替换父类的父类中的mScroller字段
        try {
            // Walks two classes up from the runtime class and overwrites that class's private
            // mScroller field. The scroller the base behavior flings with is then the same object
            // onNestedPreScroll checks and aborts. Any reflection failure is only logged, and the
            // inherited field keeps its own scroller.
            Class<?> headerBehaviorType = getClass().getSuperclass().getSuperclass();
            Field scrollerField = headerBehaviorType.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);

        } catch (Exception e) {
            Log.e("Behavior###", e.toString());
        }

    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                 float velocityX, float velocityY, boolean consumed) {

        // 速度方向与最近一次滚动方向不一致时取反
        if ((velocityY > 0 && !isScrollingUp) || (velocityY < 0 && isScrollingUp)) {
            // Example: the last pre-scroll had dy = 12, so isScrollingUp is true; a fling arriving
            // with velocityY = -800 is passed on as 800. A velocity of 0 is never flipped.
            velocityY = velocityY * -1;
        }

        // 列表首个子视图的位置大于1时视为已消费
        if (target instanceof RecyclerView && velocityY < 0) {
            // Runs only for a downward fling after the flip, and overwrites the incoming consumed
            // flag: a first visible row at adapter position 0 or 1 gives false, position 2 or
            // later gives true.
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            consumed = childAdapterPosition > DEFAULT_FLAG;
        }

        // 内容滚动偏移大于10时视为已消费
        if (target instanceof NestedScrollView && velocityY < 0) {
            NestedScrollView nestedScrollView = (NestedScrollView) target;
            // A scroll offset above 10 px, for example 11, marks the fling as consumed; 0 to 10
            // counts as at the top.
            final int dy = nestedScrollView.computeVerticalScrollOffset();
            consumed = dy > 10;
        }

        // Both checks can change consumed only for a negative velocityY; a positive fling keeps
        // the flag it came with.
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    /**
     * 将偏移量限制在总滚动范围之内
     */
    @Override
    public boolean setTopAndBottomOffset(int newOffset) {
        int absOffset = Math.abs(newOffset);
        // Example: with totalScrollRange 300, an offset of -450 becomes -300 and 450 becomes 300,
        // while -120 passes unchanged.
        if (absOffset > totalScrollRange && totalScrollRange != 0) {
            // re-map the offset
            if (newOffset < 0) {
                newOffset = -totalScrollRange;
            } else {
                newOffset = totalScrollRange;
            }
        }
        return super.setTopAndBottomOffset(newOffset);
    }

    /**
     * 记录AppBarLayout的总滚动范围
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        // Read before super lays out the bar, so offsets set from here on are clamped against the
        // current range.
        totalScrollRange = abl.getTotalScrollRange();
        return super.onLayoutChild(parent, abl, layoutDirection);
    }

    /**
     * 向下fling的RecyclerView满足条件时展开AppBarLayout
     */
    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                    float velocityX, float velocityY) {


        if (velocityY < 0 && target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            // With -1, canScrollVertically asks whether the list can still scroll toward its top.
            // False means it already shows its first content, so the bar is expanded with
            // animation before the fling is passed on.
            if (!ViewCompat.canScrollVertically(recyclerView, -1)) {
                child.setExpanded(true, true);
            }
        }

        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx,
                                  int dy, int[] consumed) {

        // computeScrollOffset returns true while a fling is still running on the shared scroller.
        // Aborting it stops the bar's own animation as soon as a new drag arrives.
        if (scroller.computeScrollOffset()) {
            scroller.abortAnimation();
        }
        // The direction is stored after super has applied this dy, so onNestedFling sees the
        // direction of the last pre-scroll.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // 记录本次滚动方向
        isScrollingUp = dy > 0;
    }




    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }
}
