/*
 * Passes the index of a tapped IconPageIndicator icon to the selector, which chooses the matching
 * tab through selectTabForPage.
 */
package cn.brivovia.library.emoticon.selector;

import cn.brivovia.library.uilib.generic.IconPageIndicator.IconPageIndicator;

final class PageIndicatorClickListener implements IconPageIndicator.OnIconClickListener {
    final EmoticonSelector selector;

    PageIndicatorClickListener(EmoticonSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onIconClick(int i) {
        this.selector.selectTabForPage(i);
    }
}
