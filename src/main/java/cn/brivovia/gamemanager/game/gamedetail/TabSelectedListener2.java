/*
 * Records a statistics event with the game id each time a tab is clicked, using a different event
 * name for positions 0, 1 and 2; other positions record nothing. It fires on clicks, apart from
 * PageChangeListener, which logs a page view when a page is selected.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.TabLayout;

final class TabSelectedListener2 implements TabLayout.OnTabClickedListener {
    final GameDetailNativePage page;

    TabSelectedListener2(GameDetailNativePage gameDetailNativePage) {
        super();
        this.page = gameDetailNativePage;
    }

    @Override
    public final void onTabClicked(TabLayout.Tab tab) {
        switch(tab.getPosition()) {
            case 0:
                StatManager.getInstance().recordWithSub("tab_detail_description", "", String.valueOf(this.page.gameId));
                break;
            case 1:
                StatManager.getInstance().recordWithSub("tab_detail_understand", "", String.valueOf(this.page.gameId));
                break;
            case 2:
                StatManager.getInstance().recordWithSub("tab_detail_bbs", "", String.valueOf(this.page.gameId));
        }

    }
}
