/*
 * Binds game detail items to their holders. Any GameDetailBaseViewHolder first receives the page's
 * GameDetailParams, and then the work is handed to the base binder.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailParams;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameDetailBaseViewHolder;

import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.binding.NoOpBinder;

final class GameDetailBindingCreator extends NoOpBinder {
    final GameDetailViewHolderFactory factory;
    final GameDetailParams callback;

    GameDetailBindingCreator(GameDetailViewHolderFactory factory, GameDetailParams callback) {
        this.factory = factory;
        this.callback = callback;
    }

    @Override
    public void bind(ItemViewHolder viewHolder, Object item) {
        // The cast requires every bound item to be a GameDetailData; any other object fails here
        // with a ClassCastException.
        GameDetailData gameDetailData = (GameDetailData) item;
        // Holders of other types skip setInfo and go straight to super.bind.
        if (viewHolder instanceof GameDetailBaseViewHolder) {
            ((GameDetailBaseViewHolder) viewHolder).setInfo(callback);
        }
        super.bind(viewHolder, gameDetailData);
    }
}
