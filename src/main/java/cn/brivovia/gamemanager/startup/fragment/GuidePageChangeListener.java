/*
 * Forwards each scroll step to the fragment's page and hand animations. On a new selection it
 * fills the switcher's hidden title view and switches to it.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.support.v4.view.ViewPager;

import cn.brivovia.gamemanager.startup.fragment.view.GuideTitleView;

/**
 * Drives the guide's animations from the pager's scroll and shows the title of the selected page.
 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideFragment fragment;

    GuidePageChangeListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.onPageScrolling(position, positionOffset);
        fragment.updateHandAnimation(positionOffset);
    }

    @Override
    public final void onPageSelected(int position) {
        // Reselecting the current page, or an index outside pageItems, is ignored, so the title
        // only switches on a real change.
        if (position == fragment.currentPosition || position < 0 || position >= fragment.pageItems.size()) {
            return;
        }
        // currentPosition is updated first, so a repeated callback for the same page returns
        // early.
        fragment.currentPosition = position;
        ((GuideTitleView) fragment.titleSwitcher.getNextView()).setTitle(fragment.pageItems.get(position));
        // The hidden view already holds the new page's title, so showNext animates to that title.
        fragment.titleSwitcher.showNext();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
