package cn.brivovia.gamemanager.startup.fragment;

import cn.brivovia.library.uilib.generic.TouchOffsetViewPager;

/**
 * Keeps the direction of the finger's drag on the pager: a positive offset goes right.
 */
final class GuideTouchOffsetListener implements TouchOffsetViewPager.TouchOffsetListener {
    final GuideFragment fragment;

    GuideTouchOffsetListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTouchOffset(float offsetX) {
        if (offsetX > 0) {
            fragment.scrollDirection = GuideFragment.ScrollDirection.GOING_RIGHT;
        } else if (offsetX < 0) {
            fragment.scrollDirection = GuideFragment.ScrollDirection.GOING_LEFT;
        }
    }
}
