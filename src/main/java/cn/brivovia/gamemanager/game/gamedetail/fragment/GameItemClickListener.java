/*
 * Opens the detail page of the game on a tapped row. The game is read from the holder at click
 * time, so a recycled row opens the game it currently shows.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;

/**
 * A row of a game list opens that game's detail page.
 */
final class GameItemClickListener implements View.OnClickListener {
    final GameListFragment.GameListViewHolder holder;

    GameItemClickListener(GameListFragment.GameListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Game game = holder.downloadItem == null ? null : holder.downloadItem.getGame();
        // A row with no item or no game does nothing. The bundle carries only the game id and the
        // source key, with every other slot null.
        if (game != null) {
            Bundle params = GameDetailBundles.forGameStatExtended(game.getGameId(), null, null, "yxxq_kfs", null, null, null, null, null, null);
            GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), params);
        }
    }
}
