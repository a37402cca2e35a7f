/*
 * Opens an entrance's target when its view is tapped and records an "ad_click" event with the
 * panel's a1 value and the entrance's statAdId. The URL goes to SchemeNavigator first, and
 * AppUtil.openUrl opens it only when that call returns false.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexEntrance;
import cn.brivovia.hybird.link.scheme.SchemeNavigator;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

final class EntranceClickListener implements View.OnClickListener {

    final NewGameEntranceViewHolder holder;
    final IndexEntrance entrance;
    /**
     * The panel is kept alongside the entrance because the click event takes its a1 value from the
     * panel and its ad id from the entrance.
     */
    final PanelEntrance panelEntrance;

    EntranceClickListener(NewGameEntranceViewHolder tabTitleHolder, IndexEntrance entrance, PanelEntrance panelEntrance) {
        this.holder = tabTitleHolder;
        this.entrance = entrance;
        this.panelEntrance = panelEntrance;
    }

    @Override
    public final void onClick(View v) {
        if (!SchemeNavigator.navigate(entrance.entranceUrl, new String[0])) {
            AppUtil.openUrl(entrance.entranceUrl);
        }

        StatManager.getInstance().recordFields("ad_click", panelEntrance.getPanelStatA1(), "", "", "", entrance.statAdId);
    }
}
