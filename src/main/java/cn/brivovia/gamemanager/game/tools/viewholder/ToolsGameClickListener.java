package cn.brivovia.gamemanager.game.tools.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.tools.model.pojo.ToolsGame;
import cn.brivovia.search.widget.ItemClickCallback;

/**
 * Passes a tap on the row to the list's item callback, with the row's game and position.
 */
final class ToolsGameClickListener implements View.OnClickListener {
    final ToolsGameItemViewHolder holder;
    final ItemClickCallback callback;
    final ToolsGame game;

    ToolsGameClickListener(ToolsGameItemViewHolder holder, ItemClickCallback callback, ToolsGame game) {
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
