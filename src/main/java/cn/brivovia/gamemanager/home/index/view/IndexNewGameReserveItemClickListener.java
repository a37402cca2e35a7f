/*
 * Click handler for a game item in a reservation panel. Without a reserve detail URL, it sends an
 * index stat with the item's position and opens the game detail page. With a URL, it offers the
 * URL to the scheme handler and opens it as a plain URL if the handler declines. An ad_click stat
 * with the ad index is recorded either way.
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

final class IndexNewGameReserveItemClickListener implements View.OnClickListener {
    final IndexNewGameReserveItemView itemView;
    final int position;
    final int adIndex;
    final PanelReserve panelReserve;
    final Game game;

    IndexNewGameReserveItemClickListener(IndexNewGameReserveItemView indexNewGameReserveItemView, Game game, PanelReserve panelReserve, int position, int adIndex) {
        this.itemView = indexNewGameReserveItemView;
        this.game = game;
        this.panelReserve = panelReserve;
        this.position = position;
        this.adIndex = adIndex;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.game.reserve == null || TextUtils.isEmpty(this.game.reserve.detailUrl)) {
            // The position is zero-based and is sent one-based, so the first item reports "1".
            StatHelper.sendRaw("index", this.panelReserve.getPanelStatA1(), "", "", String.valueOf(this.position + 1));
            GameDetailNavigator.openGameDetailSimple(this.game.getGameId(), this.panelReserve.getPanelStatA1());
        } else if (!SchemeUtils.handleScheme(this.game.reserve.detailUrl, new String[0])) {
            AppUtil.openUrl(this.game.reserve.detailUrl);
        }
        StatManager.getInstance().recordFields("ad_click", "sy_yuyue", "", "", "", this.adIndex + "");
    }
}
