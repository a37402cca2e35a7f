/*
 * A view pager whose swiping can be switched off at run time. While swiping is disabled, both
 * touch hooks return false, so the pager neither intercepts nor handles drags and touches stay
 * with its children. Exceptions thrown by the base touch handling are printed and treated as
 * unhandled.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.brivovia.library.uikit.generic.NGViewPager;

public class ControllableViewPager extends NGViewPager {
    
    private boolean swipeEnabled = true;

    public ControllableViewPager(Context context) {
        super(context);
    }

    public ControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also declines the rest of the gesture.
        if (!swipeEnabled) return false;
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled) return false;
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Takes effect on the next touch event; only touch handling is gated.
     */
    public void setEnabledSwipe(boolean enabled) {
        swipeEnabled = enabled;
    }
}
