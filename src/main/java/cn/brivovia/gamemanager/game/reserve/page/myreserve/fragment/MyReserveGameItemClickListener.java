/*
 * Opens the detail page of a tapped reserved game. The row's payload is cast to MyReserveGame, its
 * reserveGame.gameId is put into a game-detail bundle, and the framework environment starts
 * GameDetailNativePage with that bundle.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.search.widget.ItemClickCallback;

final class MyReserveGameItemClickListener implements ItemClickCallback {
    final MyReserveGameFragment fragment;

    MyReserveGameItemClickListener(MyReserveGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View component, Object userData, int position) {
        // userData must be the MyReserveGame bound to the row, or the cast throws
        // ClassCastException.
        Bundle bundle = GameDetailBundles.forGameRec(((MyReserveGame) userData).reserveGame.gameId, "", "", "", "yy", "");
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
    }
}
