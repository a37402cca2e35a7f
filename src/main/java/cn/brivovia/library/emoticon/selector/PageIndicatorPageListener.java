/*
 * Passes the index of the icon the indicator selects on to the selector's tabChangedListener.
 */
package cn.brivovia.library.emoticon.selector;

import cn.brivovia.library.uilib.generic.IconPageIndicator.IconPageIndicator;

final class PageIndicatorPageListener implements IconPageIndicator.OnIconSelectedListener {
    final EmoticonSelector selector;

    PageIndicatorPageListener(EmoticonSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onIconSelected(int i) {
        // The listener is optional; when it is null the selection is simply not reported.
        if (this.selector.tabChangedListener != null) {
            this.selector.tabChangedListener.onTabChanged(i);
        }
    }
}
