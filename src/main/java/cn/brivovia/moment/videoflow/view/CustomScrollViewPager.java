/*
 * ViewPager that ignores touch while scrolling is disabled, by answering false to both touch
 * callbacks.
 */
package cn.brivovia.moment.videoflow.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off (setEnableScroll(false)); paging through
 * setCurrentItem still works then.
 */
public class CustomScrollViewPager extends ViewPager {

    private boolean enableScroll = true;

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    public boolean isEnableScroll() {
        return enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, the pager never intercepts, so child views keep getting the touches,
        // and super is not run.
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Also returns false for touches that reach the pager itself, so no drag starts.
        return enableScroll && super.onTouchEvent(ev);
    }
}
