/*
 * Tap handling for NGLoopViewPager's GestureDetector, reading the click listener stored on the
 * pager.
 */
package cn.brivovia.library.uilib.generic.loopviewpager;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopGestureListener extends GestureDetector.SimpleOnGestureListener {

    final NGLoopViewPager pager;

    LoopGestureListener(NGLoopViewPager owner) {
        pager = owner;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent ev) {
        if (pager.itemClickListener != null) {
            ItemClickListener listener = pager.itemClickListener;
            pager.getCurrentItem();
        }
        // Returning true makes NGLoopViewPager.onTouchEvent treat the tap-up as consumed and skip
        // ViewPager's own handling.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }
}
