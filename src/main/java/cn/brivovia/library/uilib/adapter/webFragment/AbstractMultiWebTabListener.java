/*
 * Reacts when a tab of a multi-tab web page is selected. It collapses the pull-to-refresh header,
 * switches the page to that tab, and scrolls the tab if the selection did not change. It then
 * sends a "tab_switch" event to the tab's web content and calls page.onTabChanged.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.uilib.generic.TabLayout;

/**
 * Tab 被选中的回调
 **/
final class AbstractMultiWebTabListener implements TabLayout.OnTabSelectedListener {
    final AbstractMultiWebPage page;

    AbstractMultiWebTabListener(AbstractMultiWebPage page) {
        this.page = page;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (page.ptrLayout != null) {
            page.ptrLayout.collapse();
        }
        final int tabIndex = tab.getPosition();
        // Read before selectTab runs. It is null when browserTabs is missing or shorter than the
        // position, and then the scroll and the event are skipped.
        BrowserTab currentTab = page.browserTabs != null && page.browserTabs.length > tabIndex ? page.browserTabs[tabIndex] : null;
        boolean isTabChanged = page.selectTab(tabIndex, false);
        // TAB 没有切换，手动滚动到 TAB 处
        if (!isTabChanged && currentTab != null) {
            currentTab.scrollTo(0, 4);
        }
        if (currentTab != null) {
            currentTab.dispatchEvent("tab_switch", null);
        }
        // Runs even when no matching browser tab was found.
        page.onTabChanged(tabIndex);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
