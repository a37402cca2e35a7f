/*
 * Maps each tab click to the "ltsy" stat: tab position 0 is sent as "rm" and every other position
 * as "lt".
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.TabLayout;

/**
 * Records a stat each time a tab is clicked.
 */
final class TabSelectStatListener implements TabLayout.OnTabClickedListener {
    final DiscoveryFragment fragment;

    TabSelectStatListener(DiscoveryFragment discoveryFragment) {
        this.fragment = discoveryFragment;
    }

    @Override // cn.brivovia.library.uilib.generic.TabLayout.OnTabClickedListener
    public final void onTabClicked(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // A third tab, at position 2, is therefore also recorded as "lt".
        StatManager.getInstance().recordArgs("ltsy", position == 0 ? "rm" : "lt");
    }
}
