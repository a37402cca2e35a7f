/*
 * Click handler for the jump action on a reservation panel item. When the game has no reserve or
 * no detail URL, it sends an index stat with the 1-based position and opens the game detail page
 * under the panel's stat label. Otherwise the URL goes to the scheme handler first and to a plain
 * URL open only if that handler returns false.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.hybird.link.scheme.SchemeUtils;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;

final class IndexNewGameReserveJumpClickListener implements View.OnClickListener {
    final int position;
    final IndexNewGameReserveItemView itemView;
    final PanelReserve panelReserve;
    final Game game;
    final int adIndex;

    IndexNewGameReserveJumpClickListener(IndexNewGameReserveItemView indexNewGameReserveItemView, Game game, PanelReserve panelReserve, int position, int adIndex) {
        this.itemView = indexNewGameReserveItemView;
        this.game = game;
        this.panelReserve = panelReserve;
        this.position = position;
        this.adIndex = adIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.game.reserve == null || TextUtils.isEmpty(this.game.reserve.detailUrl)) {
            // For example, position 0 is sent as "1", matching the numbering the other panel
            // handlers use.
            StatHelper.sendRaw("index", this.panelReserve.getPanelStatA1(), "", "", String.valueOf(this.position + 1));
            GameDetailNavigator.openGameDetailSimple(this.game.getGameId(), this.panelReserve.getPanelStatA1());
        } else if (!SchemeUtils.handleScheme(this.game.reserve.detailUrl, new String[0])) {
            AppUtil.openUrl(this.game.reserve.detailUrl);
        }
        // Runs after both branches, so every click records one ad_click under "sy_yuyue" with the
        // ad index.
        StatManager.getInstance().recordFields("ad_click", "sy_yuyue", "", "", "", this.adIndex + "");
    }
}
