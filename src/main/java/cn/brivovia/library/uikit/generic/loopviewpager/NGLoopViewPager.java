/*
 * Adds a timed auto-advance and single-tap reporting on top of the looping pager. A Handler
 * message moves to the next real page and schedules itself again after autoSwitchPeriod. Any
 * touch-down cancels the pending message, and lifting or cancelling the touch starts the countdown
 * again. Detaching from the window stops auto-switching and sets a flag, so the next attach turns
 * it back on.
 */
package cn.brivovia.library.uikit.generic.loopviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class NGLoopViewPager extends LoopViewPager {
    private static final int AUTO_SWITCH_MESSAGE = 0;
    private static final long DEFAULT_AUTO_SWITCH_PERIOD = 5000;
    private boolean looping = true;
    private boolean autoSwitch  = false;
    //是否恢复自动轮播
    private boolean resumeAutoSwitch;
    /**
     * The delay is in milliseconds (5000 by default). A new value applies only from the next
     * scheduling, so a message already pending keeps the old delay.
     */
    private long autoSwitchPeriod = DEFAULT_AUTO_SWITCH_PERIOD;
    private ItemClickListener itemClickListener;

    private GestureDetector gestureDetector;

    public NGLoopViewPager(Context context) {
        super(context);
        initGestureDetector();
    }

    public NGLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Reports the current real page, not the page under the finger, and consumes the
                // tap by returning true.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(getCurrentItem());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // A touch pauses auto-advance by dropping the pending message.
            case MotionEvent.ACTION_DOWN:
                init();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startAutoSwitch();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A single tap is reported here with the real index; the pager still gets every event.
        boolean tapped = gestureDetector.onTouchEvent(ev);
        // Every event still reaches the pager so swipes work alongside tap detection.
        boolean handled = super.onTouchEvent(ev);
        return tapped || handled;
    }

    public long getAutoSwitchPeriod() {
        return autoSwitchPeriod;
    }

    public void setAutoSwitchPeriod(long autoSwitchPeriod) {
        this.autoSwitchPeriod = autoSwitchPeriod;
    }

    private void showNextPage() {
        // The current item is a real index, and setCurrentItem maps it back, so the last page
        // advances to real index 0.
        setCurrentItem(getCurrentItem() + 1, true);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AUTO_SWITCH_MESSAGE) {
                if (handler == null)
                    return;
                showNextPage();
                // The handler schedules itself again, so pages keep advancing until init removes
                // the message.
                handler.sendEmptyMessageDelayed(AUTO_SWITCH_MESSAGE, autoSwitchPeriod);
            }
        }

    };

    /**
     * This is separate from LoopViewPager's private init; it only cancels the pending
     * auto-advance.
     */
    public void init() {
        handler.removeMessages(AUTO_SWITCH_MESSAGE);
    }

    public void startAutoSwitch() {
        // Cancelling first leaves at most one pending message however often this is called.
        init();
        if (autoSwitch) {
            handler.sendEmptyMessageDelayed(AUTO_SWITCH_MESSAGE,
                    autoSwitchPeriod);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        externalPageChangeListener = listener;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isAutoSwitch() {
        return autoSwitch;
    }

    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
        if (autoSwitch) {
            startAutoSwitch();
        } else {
            init();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeAutoSwitch) {
            resumeAutoSwitch = false;
            setAutoSwitch(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is set after auto-switching is turned off, so onAttachedToWindow turns it back
        // on only if it was running at detach.
        if (autoSwitch) {
            setAutoSwitch(false);
            resumeAutoSwitch = true;
        }
    }

    public void setOnLoopPageChangeListener(LoopPageChangeListener listener) {
        loopPageChangeListener = listener;
    }
}
