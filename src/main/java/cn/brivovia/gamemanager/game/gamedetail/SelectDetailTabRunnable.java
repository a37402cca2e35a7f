/*
 * Selects the first tab whose tag is zq_detail. It does nothing when the tab layout does not exist
 * yet or when no tab has that tag.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.library.uilib.generic.TabLayout;

final class SelectDetailTabRunnable implements Runnable {

    final SubGameDetailNativePage page;

    SelectDetailTabRunnable(SubGameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void run() {
        if (page.mTabLayout == null) return;
        for (int i = 0; i < page.mTabLayout.tabs.size(); i++) {
            TabLayout.Tab tab = page.mTabLayout.getTabAt(i);
            // tab.tag is dereferenced here, so every tab checked before the match must have a
            // non-null tag.
            if (tab.tag.equals("zq_detail")) {
                page.mTabLayout.selectTab(tab);
                return;
            }
        }
    }
}
