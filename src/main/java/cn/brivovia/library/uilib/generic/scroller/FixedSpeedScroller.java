/*
 * A Scroller that ignores the duration its caller passes and uses scrollDuration in both
 * startScroll overloads, so every scroll takes the same time. Subclasses change the speed by
 * setting that field.
 */
package cn.brivovia.library.uilib.generic.scroller;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A ViewPager scroller whose page changes always take scrollDuration milliseconds.
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * In milliseconds. It is read at each startScroll call, so a change applies from the next
     * scroll.
     */
    public int scrollDuration = 250;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
