/*
 * A ViewPager with over-scroll effects turned off whose swiping can be switched off at runtime,
 * while page changes made in code are not blocked.
 */
package cn.brivovia.library.uilib.generic.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NGViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public NGViewPager(Context context) {
        super(context);

        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public NGViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // With paging disabled, both touch handlers return false without calling the pager, so
        // swipes are neither intercepted nor consumed and reach the child views.
        return pagingEnabled && super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return pagingEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Enable/Disable page scrolling.
     */
    public void setPagingEnable(boolean enable) {
        pagingEnabled = enable;
    }
}
