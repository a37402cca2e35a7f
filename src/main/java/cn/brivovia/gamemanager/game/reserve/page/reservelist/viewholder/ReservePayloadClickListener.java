package cn.brivovia.gamemanager.game.reserve.page.reservelist.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.reserve.page.reservelist.model.pojo.ReserveGame;
import cn.brivovia.search.widget.ItemClickCallback;

/**
 * Passes a tap on the row to the list's item callback, with the row's game and position.
 */
final class ReservePayloadClickListener implements View.OnClickListener {
    final ReserveGameItemViewHolder holder;
    final ItemClickCallback callback;
    final ReserveGame game;

    ReservePayloadClickListener(ReserveGameItemViewHolder holder, ItemClickCallback callback, ReserveGame game) {
        this.holder = holder;
        this.callback = callback;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        if (callback != null) {
            callback.onItemClick(view, game, holder.getAdapterPosition());
        }
    }
}
