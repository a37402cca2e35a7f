/*
 * Adds timed auto-advance and tap detection to LoopViewPager. Touch down cancels the pending
 * advance, and lifting, cancelling or an outside touch re-arms it, so advancing pauses while a
 * finger is down. AutoSwitchHandler then keeps rescheduling itself. Nothing is posted at
 * construction, so advancing starts only after startAutoSwitch, setAutoSwitch(true) or a touch-up.
 */
package cn.brivovia.library.uilib.generic.loopviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class NGLoopViewPager extends LoopViewPager {
    private GestureDetector gestureDetector;
    /**
     * Created with this pager as owner, and AutoSwitchHandler reads autoSwitchPeriod from it.
     */
    Handler autoSwitchHandler = new AutoSwitchHandler(this);
    private boolean loopEnabled = true;
    public boolean autoSwitch = true;
    /**
     * Milliseconds between advances, as sendEmptyMessageDelayed expects, so 3000 is three seconds.
     */
    long autoSwitchPeriod = 3000;
    ItemClickListener itemClickListener;

    public NGLoopViewPager(Context context) {
        super(context);
        initGestureDetector();
    }

    public NGLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new LoopGestureListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoSwitch();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startAutoSwitch();
                break;
        }
        // Touch events always continue to normal dispatch after the timer change.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consume = gestureDetector.onTouchEvent(ev);
        // A tap the detector consumes does not reach ViewPager's own touch handling.
        return consume ? true : super.onTouchEvent(ev);
    }

    /**
     * 设置滚动周期
     *
     * @param autoSwitchPeriod
     */
    public void setAutoSwitchPeriod(long autoSwitchPeriod) {
        this.autoSwitchPeriod = autoSwitchPeriod;
    }


    /**
     * 停止自动滚动
     */
    public final void stopAutoSwitch() {
        autoSwitchHandler.removeMessages(0);
    }

    /**
     * 开启自动滚动
     */
    public final void startAutoSwitch() {
        // Clearing first keeps at most one pending advance, so repeated calls do not speed up
        // paging.
        stopAutoSwitch();
        if (autoSwitch) {
            // When autoSwitch is false this only stops the timer.
            autoSwitchHandler.sendEmptyMessageDelayed(0, autoSwitchPeriod);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Stores the listener for InnerPageChangeListener to forward translated positions, as in
        // LoopViewPager.
        pageChangeListener = listener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置是否自动滚动
     *
     * @param autoSwitch
     */
    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
        if (this.autoSwitch) {
            startAutoSwitch();
        } else {
            stopAutoSwitch();
        }
    }

    public void setOnLoopPageChangeListener(LoopPageListener loopPageListener) {
        this.loopPageListener = loopPageListener;
    }
}
