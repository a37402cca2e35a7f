/*
 * Opens the detail page for one game in the hot games grid. The source string is built from the
 * owning holder's fields at click time: sourceName "rpg" and sourceTag "t1" give
 * "fllb_rpg_rmyx_t1", sent together with the fixed "zq_detail" value.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.category.detail.model.AdpGame;
import cn.brivovia.genericframework.basic.GenericFramework;

final class HotGameClickListener implements View.OnClickListener {
    final HotGamesViewHolder.HotGamesAdapter adapter;
    final AdpGame game;

    HotGameClickListener(HotGamesViewHolder.HotGamesAdapter adapter, AdpGame game) {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public final void onClick(View v) {
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), GameDetailBundles.forGameStat(game.getGameId(), "zq_detail", "", "fllb_" + adapter.viewHolder.sourceName + "_rmyx_" + adapter.viewHolder.sourceTag, null, null, null));
    }
}
