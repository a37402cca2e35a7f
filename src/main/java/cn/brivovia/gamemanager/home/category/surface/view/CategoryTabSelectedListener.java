/*
 * Tracks which tab of the category fragment is selected by writing the index into the fragment's
 * selectedIndex field. A repeated tap on tab 0 sends a "home_top_forum_tab_scroll_top"
 * notification instead of recording a stat.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.TabLayout;

final class CategoryTabSelectedListener implements TabLayout.OnTabClickedListener {

    final CategoryFragment fragment;

    CategoryTabSelectedListener(CategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    @Override
    public final void onTabClicked(TabLayout.Tab tab) {
        int i = tab.getPosition();
        // selecting the first tab again asks its page to scroll back to the top
        if (i == 0 && this.fragment.selectedIndex == i) {
            BizMessage bizMessage = new BizMessage("home_top_forum_tab_scroll_top");
            GenericFramework.getInstance().getEnvironment().sendNotification(bizMessage);
        } else {
            // Re-tapping a tab other than 0 also lands here and records the stat again; index 0
            // logs "fl" and any other index logs "bd".
            this.fragment.selectedIndex = i;
            StatManager.getInstance().recordArgs("flybd", i == 0 ? "fl" : "bd");
        }
    }
}
