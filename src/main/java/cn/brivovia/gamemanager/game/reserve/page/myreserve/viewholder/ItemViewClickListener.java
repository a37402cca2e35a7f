package cn.brivovia.gamemanager.game.reserve.page.myreserve.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo.MyReserveGame;
import cn.brivovia.search.widget.ItemClickCallback;

/**
 * Passes a tap on the row to the list's item callback, with the row's game and position.
 */
final class ItemViewClickListener implements View.OnClickListener {
    final MyReserveGameItemViewHolder holder;
    final ItemClickCallback callback;
    final MyReserveGame game;

    ItemViewClickListener(MyReserveGameItemViewHolder holder, ItemClickCallback callback, MyReserveGame game) {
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
