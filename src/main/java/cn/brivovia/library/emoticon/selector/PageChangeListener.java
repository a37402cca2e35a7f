/*
 * Keeps the selector's page indicator in step with the ViewPager and refreshes the grid of the
 * newly selected page; scroll callbacks do nothing.
 */
package cn.brivovia.library.emoticon.selector;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final EmoticonSelector selector;

    PageChangeListener(EmoticonSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        this.selector.updatePageIndicator(i);
        // Each page is found by a tag equal to its position, as an autoboxed Integer. A page that
        // isn't attached gives null and is skipped; a found page is cast to GridView.
        View findViewWithTag = this.selector.viewPager.findViewWithTag(i);
        if (findViewWithTag != null) {
            ((BaseAdapter) ((GridView) findViewWithTag).getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
