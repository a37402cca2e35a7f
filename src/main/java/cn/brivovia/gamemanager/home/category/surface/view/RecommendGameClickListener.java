/*
 * Opens the native game detail page when a game inside a recommended category card is tapped, and
 * tags the visit with the card's stat flag.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.category.surface.model.pojo.RecommendCategoryItem;
import cn.brivovia.genericframework.basic.GenericFramework;

final class RecommendGameClickListener implements View.OnClickListener {
    final RecommendCategoryGamesViewHolder.GameAdapter holder;
    /**
     * Fixed per listener, while the category is looked up again through the adapter's view holder
     * on each click.
     */
    final Game game;

    RecommendGameClickListener(RecommendCategoryGamesViewHolder.GameAdapter holder, Game game) {
        this.holder = holder;
        this.game = game;
    }

    @Override
    public final void onClick(View v) {
        final RecommendCategoryItem data = (RecommendCategoryItem) holder.viewHolder.getData();
        // With no bound category the tap does nothing, so the detail page never opens without a
        // source key.
        if (data != null) {
            // Only the game id and the source key carry values, for example "fltab_tj_rpg" for
            // statFlag "rpg"; the other four arguments are empty strings.
            Bundle bundle = GameDetailBundles.forGameRec(
                    game.getGameId(),
                    "",
                    "fltab_tj_" + data.statFlag,
                    "",
                    "",
                    "");
            GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
        }
    }
}
