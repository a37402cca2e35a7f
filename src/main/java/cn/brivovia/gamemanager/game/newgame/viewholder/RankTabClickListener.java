/*
 * Posts a "new_game_switch_tab" notification when the rank tab view is tapped. It carries the
 * panel's blockStat under "panel_type" and the selected rank index under "sub_panel_type". A
 * holder that is not bound ignores the tap.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelRank;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;

final class RankTabClickListener implements View.OnClickListener {

    final NewGameRankViewHolder holder;

    RankTabClickListener(NewGameRankViewHolder tabTitleHolder) {
        this.holder = tabTitleHolder;
    }

    @Override
    public final void onClick(View v) {

        if (holder.panelData != null) {

            // selectRankIndex is the value RankCheckedChangeListener stored on the last check, so
            // the notification names the tab that was last checked.
            Bundle bundle = new BundleBuilder().putString("panel_type", ((PanelRank) holder.panelData).blockStat).putInt("sub_panel_type", holder.rankData.selectRankIndex).bundle;
            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("new_game_switch_tab", bundle));

        }
    }
}
