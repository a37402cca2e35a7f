/*
 * Reacts to tab selection in the multi-tab web fragment. It collapses the pull header, selects the
 * tab, and scrolls the tab when the selection did not change. It then sends a "tab_switch" event
 * and calls the static notifyGuildInfoUpdated.
 */
package cn.brivovia.library.uilib.adapter.webFragment;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.uilib.generic.TabLayout;

/**
 * Tab 切换的回调
 **/
final class MultiTabTabListener implements TabLayout.OnTabSelectedListener {
    final MultiTabWebFragment fragment;

    MultiTabTabListener(MultiTabWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (fragment.ptrLayout != null) {
            fragment.ptrLayout.collapse();
        }
        final int tabIndex = tab.getPosition();
        // Read before selectTab. It is null when the list is missing or too short, and then the
        // scroll and the event are skipped.
        BrowserTab currentTab = fragment.browserTabs != null && fragment.browserTabs.size() > tabIndex ? fragment.browserTabs.get(tabIndex) : null;
        boolean isTabChanged = fragment.selectTab(tabIndex, false);
        // TAB 没有切换，手动滚动到 TAB 处
        if (!isTabChanged && currentTab != null) {
            currentTab.scrollTo(0, 4);
        }
        if (currentTab != null) {
            currentTab.dispatchEvent("tab_switch", null);
        }
        // Called on every selection, whether or not a browser tab was found.
        MultiTabWebFragment.notifyGuildInfoUpdated();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
