/*
 * ViewPager that never shows overscroll effects and can have swiping switched off. While
 * pagingEnabled is false, both touch hooks return false without calling the superclass, so drags
 * neither start nor continue a page change. setPagingEnable flips the flag, which takes effect
 * from the next touch event.
 */
package cn.brivovia.library.uikit.generic;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NGViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public NGViewPager(Context context) {
        super(context);

        initOverScrollMode();
    }

    public NGViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initOverScrollMode();
    }

    private void initOverScrollMode() {
        setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    public void setPagingEnable(boolean enabled) {
        pagingEnabled = enabled;
    }
}
