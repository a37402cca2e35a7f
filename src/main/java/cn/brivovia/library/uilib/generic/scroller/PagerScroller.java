package cn.brivovia.library.uilib.generic.scroller;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * A slower ViewPager scroller for pages that turn by themselves (splash pages): a page change
 * takes 800 ms and decelerates.
 */
public class PagerScroller extends FixedSpeedScroller {

    public PagerScroller(Context context) {
        this(context, new DecelerateInterpolator());
    }

    public PagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        scrollDuration = 800;
    }
}
