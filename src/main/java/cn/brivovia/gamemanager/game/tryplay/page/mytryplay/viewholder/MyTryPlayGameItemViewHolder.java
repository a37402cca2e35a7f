/*
 * Binds one entry of the user's try-play game list. The constructor looks up the horizontal game
 * item view once and gives it a view processor. bindData pushes the entry's item data wrapper into
 * that view. onBindPayload installs the row click handler from the adapter payload.
 */
package cn.brivovia.gamemanager.game.tryplay.page.mytryplay.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model.pojo.MyTryPlayGame;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.item.GameViewProcessorFactory;
import cn.brivovia.search.widget.ItemClickCallback;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class MyTryPlayGameItemViewHolder extends ItemViewHolder {

    private HorizontalGameItemView gameItemView;

    public MyTryPlayGameItemViewHolder(View itemView) {
        super(itemView);
        gameItemView = (HorizontalGameItemView) findView(R.id.game_item_view);
        gameItemView.setViewProcessor(GameViewProcessorFactory.create(17));
    }

    @Override
    public final void bindData(Object data) {
        final MyTryPlayGame myTryPlayGame = (MyTryPlayGame) data;
        super.bindData(myTryPlayGame);

        // setData runs first, so the action listener and the stat tag are set before bindData
        // renders the wrapper at the current adapter position.
        gameItemView.setData(myTryPlayGame.itemDataWrapper, new GameItemActionListener(this, myTryPlayGame), "grzy_wdyx_list");
        gameItemView.bindData(myTryPlayGame.itemDataWrapper,false, getAdapterPosition());
    }

    @Override
    public final void onBindPayload(Object data, Object payload) {
        final MyTryPlayGame myTryPlayGame = (MyTryPlayGame) data;
        super.onBindPayload(myTryPlayGame, payload);

        // payload2 is cast without a check, so the adapter must pass an ItemClickCallback, or
        // null, as this holder's payload.
        final ItemClickCallback callback = (ItemClickCallback) this.payload2;

        itemView.setOnClickListener(new GameItemClickListener(this, callback, myTryPlayGame));
    }
}
