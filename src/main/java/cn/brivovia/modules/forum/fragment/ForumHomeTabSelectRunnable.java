/*
 * Selects the tab whose tag equals the fragment's pendingTabAlias. It scans the tabs in order and
 * stops at the first match, and nothing changes when no tag matches.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.library.uilib.generic.TabLayout;

final class ForumHomeTabSelectRunnable implements Runnable {

    final ForumHomeFragment fragment;
    final TabLayout tabLayout;

    ForumHomeTabSelectRunnable(ForumHomeFragment fragment, TabLayout tabLayout) {
        this.fragment = fragment;
        this.tabLayout = tabLayout;
    }

    @Override
    public final void run() {
        int i = 0;
        while (i < this.tabLayout.tabs.size()) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            // Every tag up to the match must be non-null, because equals is called on it.
            if (tab.tag.equals(this.fragment.pendingTabAlias)) {
                this.tabLayout.selectTab(tab);
                // The next page-change event is flagged as coming from code only when the matched
                // tab is not already the current page.
                if (i != this.fragment.viewPager.getCurrentIndex()) {
                    this.fragment.pageChangeSuppressed = true;
                    return;
                }
                return;
            }
            i++;
        }
    }
}
