/*
 * Opens the native game detail page when a my-game row is tapped, building the page bundle from
 * the game id of the wrapper the row holds at click time.
 */
package cn.brivovia.gamemanager.game.mygame.model;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.GenericFramework;

final class GameDetailClickListener implements View.OnClickListener {
    final MyGameItemViewHolder holder;

    GameDetailClickListener(MyGameItemViewHolder myGameItemViewHolder) {
        this.holder = myGameItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Apart from the game id, every bundle argument is a fixed string or null.
        GenericFramework.getInstance().getEnvironment()
                .startFragment(GameDetailNativePage.class.getName(),
                        GameDetailBundles.createBundle(holder.wrapper.getGameId(), "zq_detail", "", "grzy_wdyx_list", null, "gm", null));
    }

}
