package cn.brivovia.gamemanager.game.tryplay.page.mytryplay.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model.pojo.MyTryPlayGame;
import cn.brivovia.search.widget.ItemClickCallback;

/**
 * Passes a tap on the row to the list's item callback, with the row's game and position.
 */
final class GameItemClickListener implements View.OnClickListener {
    final MyTryPlayGameItemViewHolder holder;
    final ItemClickCallback callback;
    final MyTryPlayGame game;

    GameItemClickListener(MyTryPlayGameItemViewHolder holder, ItemClickCallback callback, MyTryPlayGame game) {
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
