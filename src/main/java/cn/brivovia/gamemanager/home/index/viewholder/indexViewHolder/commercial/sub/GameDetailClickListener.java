/*
 * Click listener for a reservation item. It builds a game-detail bundle from the wrapped game id,
 * a fixed stat source and the item's row, then opens the native game-detail page through the
 * framework environment.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.ReserveGamePanelViewHolder;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class GameDetailClickListener implements View.OnClickListener {
    final IndexNewGameReserveItemViewHolder holder;
    final DownLoadItemDataWrapper wrapper;

    GameDetailClickListener(IndexNewGameReserveItemViewHolder holder, DownLoadItemDataWrapper wrapper) {
        this.holder = holder;
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(View v) {
        // The position argument is the row (layout position / spanCount), the same value
        // BookGameListener records. The empty strings fill the remaining bundle slots.
        Bundle bundle = GameDetailBundles.forGameRec(wrapper.getGameId(), "", "sy_xyyy", "", String.valueOf(holder.getLayoutPosition() / ReserveGamePanelViewHolder.spanCount), "");
        GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
    }
}
