/*
 * Starts the native game detail fragment for the game given at construction. Each tap builds an
 * argument bundle from that game's id, empty strings and fixed source tags, then hands the
 * fragment class name and the bundle to the framework environment.
 */
package cn.brivovia.gamemanager.game.mygame.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.mygame.GameItem;
import cn.brivovia.genericframework.basic.GenericFramework;

final class MyGameDetailClickListener implements View.OnClickListener {
    final MyGameViewHolder holder;
    final GameItem gameInfo;

    MyGameDetailClickListener(MyGameViewHolder holder, GameItem gameInfo) {
        this.holder = holder;
        this.gameInfo = gameInfo;
    }

    @Override
    public final void onClick(View view) {
        // Same arguments as the followed-game listener except the fifth tag, which is "az" here
        // instead of "gz".
        Bundle bundle = GameDetailBundles.forGameRec(gameInfo.getGameId(), "", "grzy_wdyx_list", "", "az", "");
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
    }
}
