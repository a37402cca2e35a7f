/*
 * On a double tap, refreshes the rank page currently shown in the fragment's pager, and consumes
 * the gesture whether or not a refresh happens.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class RankFragmentDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final RankFragment fragment;
    RankFragmentDoubleTapListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (fragment.pagerAdapter == null) {
            return true;
        }

        RankFragment.RankPagerAdapter pagerAdapter = fragment.pagerAdapter;
        int currentItem = fragment.viewPager.getCurrentItem();
        // The bounds check skips a pager position that has no entry in createdFragments.
        if (currentItem >= 0 && currentItem < pagerAdapter.createdFragments.size()) {
            pagerAdapter.createdFragments.get(currentItem).refresh();
        }

        return true;
    }
}
