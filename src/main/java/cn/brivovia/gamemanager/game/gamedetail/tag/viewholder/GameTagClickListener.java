package cn.brivovia.gamemanager.game.gamedetail.tag.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.search.widget.ItemClickCallback;

/**
 * Passes a tap on a tag row to the list's item callback (the payload registered with the row
 * type), with the row's tag and position.
 */
final class GameTagClickListener implements View.OnClickListener {
    final GameTagItemViewHolder holder;
    final Object payload;
    final GameTag gameTag;

    GameTagClickListener(GameTagItemViewHolder holder, Object payload, GameTag gameTag) {
        this.holder = holder;
        this.payload = payload;
        this.gameTag = gameTag;
    }

    @Override
    public final void onClick(View view) {
        if (payload instanceof ItemClickCallback) {
            ((ItemClickCallback) payload).onItemClick(view, gameTag, holder.getAdapterPosition());
        }
    }
}
