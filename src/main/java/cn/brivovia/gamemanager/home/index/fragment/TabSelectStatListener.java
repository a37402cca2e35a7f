package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.TabLayout;

/**
 * Records a stat each time a tab is selected.
 */
final class TabSelectStatListener implements TabLayout.OnTabSelectedListener {
    final DiscoveryFragment fragment;

    TabSelectStatListener(DiscoveryFragment discoveryFragment) {
        this.fragment = discoveryFragment;
    }

    @Override // cn.brivovia.library.uilib.generic.TabLayout.OnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.position;
        // Tab 0 records "rm", and every other tab records "lt".
        StatManager.getInstance().recordArgs("ltsy", position == 0 ? "rm" : "lt");
    }
}
