/*
 * A horizontal list that snaps through ScaleSnapHelper, reports page changes and advances by
 * itself on a timer. A scroll listener turns the snapped view's position into a page index after
 * every scroll step; for an InfiniteLoopAdapter it also takes a real index modulo the real item
 * count. The listener is notified only when that real index changes. The timer is a Runnable that
 * re-posts itself on the view's queue. Attaching, releasing a touch or enabling auto switch starts
 * it, and detaching, touching down or disabling removes it.
 */
package cn.brivovia.gamemanager.business.common.ui.view.banner;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norrirel.adapter.InfiniteLoopAdapter;

import cn.brivovia.gamemanager.business.common.adapter.recycler.PositionListener;
import cn.brivovia.library.uikit.recyclerview.HorizontalRecyclerView;

/**
 * 带自动切换功能的RecyclerView。
 * <p/>
 * 使用时，先手动设置spanCount，如无调用，默认为1
 */
public class SwitchableRecyclerView extends HorizontalRecyclerView {

    /**
     * In milliseconds, as postDelayed expects.
     */
    private static final long DEFAULT_AUTO_SWITCH_PERIOD = 5000;
    private PositionListener onLoopPageChangeListener;
    private ScaleSnapHelper snapHelper;
    /**
     * 横向排列情况下，同一页的item个数
     */
    private int spanCount = 1;
    /**
     * 是否自动切换
     */
    private boolean autoSwitch = true;

    /**
     * 自动切换周期
     */
    private long autoSwitchPeriod = DEFAULT_AUTO_SWITCH_PERIOD;

    /**
     * 给定position，求realPosition：
     * <pre>
     * realPosition = position%realItemCount
     * </pre>
     */
    private int realPosition = -1;

    public SwitchableRecyclerView(Context context) {
        super(context);
        init();
    }

    public SwitchableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Field initializers have already run when a constructor body calls init, so scrollListener is
     * non-null here.
     */
    @CallSuper
    protected void init() {
        snapHelper = new ScaleSnapHelper();
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(scrollListener);
    }

    private void notifyPageChanged(int currentPosition, int realPosition) {
        if (onLoopPageChangeListener != null) {
            onLoopPageChangeListener.onPositionChanged(currentPosition, realPosition);
        }
    }

    public void setOnLoopPageChangeListener(PositionListener onLoopPageChangeListener) {
        this.onLoopPageChangeListener = onLoopPageChangeListener;
    }

    public ScaleSnapHelper getSnapHelper() {
        return snapHelper;
    }

    /**
     * A callback that is already pending keeps its old delay; the new period applies from the next
     * post.
     */
    public void setAutoSwitchPeriod(long autoSwitchPeriod) {
        this.autoSwitchPeriod = autoSwitchPeriod;
    }

    public boolean isAutoSwitch() {
        return autoSwitch;
    }

    /**
     * Enabling restarts the timer with a full period rather than continuing the pending one.
     */
    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;

        if (this.autoSwitch) {
            startAutoSwitch();
        } else {
            stopAutoSwitch();
        }
    }

    private void switchToNextPage() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        View snapView = snapHelper.findSnapView(layoutManager);
        // With no snapped view, -1 + spanCount is used, so with spanCount 1 the list scrolls to
        // position 0.
        int snapAdapterPosition = snapView == null ? -1 : layoutManager.getPosition(snapView);
        layoutManager.smoothScrollToPosition(this, null, snapAdapterPosition + spanCount);
    }

    /**
     * Smoothly scrolls the given adapter position into view.
     */
    public void switchToPosition(int position) {
        if (getLayoutManager() != null) {
            getLayoutManager().smoothScrollToPosition(this, null, position);
        }
    }

    /**
     * Jumps to the given adapter position without animation, e.g. the middle of a looping list.
     */
    public void setInitialPosition(int position) {
        scrollToPosition(position);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }


    public int getSnapPosition() {

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return -1;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return -1;
        }

        // Rounds up: with spanCount 2, positions 3 and 4 both give page 2.
        return (int) Math.ceil(layoutManager.getPosition(snapView) * 1d / spanCount);
    }

    public int getRealPosition() {
        return realPosition;
    }

    private int getRealItemCount(RecyclerView.Adapter adapter) {
        if (adapter instanceof InfiniteLoopAdapter) {
            return ((InfiniteLoopAdapter) adapter).getRealCount();
        }
        // 0 means no wrapping, so non-looping adapters report the snap position unchanged.
        return 0;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int snapPosition = getSnapPosition();
            if (snapPosition == -1) {
                return;
            }

            RecyclerView.Adapter adapter = getAdapter();

            int realItemCount = getRealItemCount(adapter);
            // For example, with 4 real items a snap position of 10 maps to real position 2.
            int realPosition = (realItemCount > 0) ? (snapPosition % realItemCount) : snapPosition;

            // realPosition starts at -1, so the first valid scroll always notifies.
            if (SwitchableRecyclerView.this.realPosition == realPosition) {
                return;
            }

            // Notified before the field is updated, so a listener calling getRealPosition still
            // sees the previous value.
            notifyPageChanged(snapPosition, realPosition);
            SwitchableRecyclerView.this.realPosition = realPosition;

        }
    };


    private Runnable autoSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            switchToNextPage();

            // Each run schedules the next one, and stopAutoSwitch removes that pending post to
            // break the chain.
            postDelayed(this, autoSwitchPeriod);
        }
    };

    public void stopAutoSwitch() {
        removeCallbacks(autoSwitchRunnable);
    }

    public void startAutoSwitch() {
        // Removing first keeps repeated starts from stacking several callbacks.
        stopAutoSwitch();
        if (autoSwitch) {
            postDelayed(autoSwitchRunnable, autoSwitchPeriod);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch down pauses switching; up, cancel or outside restarts it with a full period.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoSwitch();
                break;
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoSwitch();
                break;
        }
        // The event is always passed on; this override only steers the timer.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startAutoSwitch();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so no callback is left pending on a detached view.
        stopAutoSwitch();
        super.onDetachedFromWindow();
    }
}
