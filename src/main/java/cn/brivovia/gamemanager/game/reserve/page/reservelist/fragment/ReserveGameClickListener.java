/*
 * Opens the game detail page when a reserved game row is clicked. The clicked item is cast to
 * ReserveGame, and its game id goes into a detail bundle together with fixed string arguments. The
 * framework environment then starts the detail fragment by class name.
 */
package cn.brivovia.gamemanager.game.reserve.page.reservelist.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.reserve.page.reservelist.model.pojo.ReserveGame;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.search.widget.ItemClickCallback;

final class ReserveGameClickListener implements ItemClickCallback {
    final ReserveGameListFragment fragment;
    ReserveGameClickListener(ReserveGameListFragment reserveGameListFragment) {
        fragment = reserveGameListFragment;
    }

    @Override
    public final void onItemClick(View v, Object o, int i) {
        // The item passed in must be the ReserveGame bound to the row; any other type throws
        // ClassCastException.
        ReserveGame reserveGame = (ReserveGame) o;
        Bundle bundle = GameDetailBundles.forGameRec(reserveGame.magaData.gameId, "", "xy_xyye", "", "", "");
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
    }
}
