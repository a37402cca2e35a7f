/*
 * A ViewPager that stops two exception types thrown while it decides whether to intercept a touch.
 * The event then goes to the child views instead.
 */
package cn.brivovia.gamemanager.business.common.media.image.hugepic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SimpleGalleryViewPager extends ViewPager {

    public SimpleGalleryViewPager(@NonNull Context context) {
        super(context);
    }

    public SimpleGalleryViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // IllegalArgumentException and ArrayIndexOutOfBoundsException from the parent become
        // false, meaning the event is not intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch(IllegalArgumentException | ArrayIndexOutOfBoundsException exception) {
            return false;
        }
    }
}
