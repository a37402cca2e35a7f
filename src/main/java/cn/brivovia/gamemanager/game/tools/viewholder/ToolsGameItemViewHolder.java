/*
 * Binds one ToolsGame to a HorizontalGameItemView row. The constructor sets the view processor,
 * bindData fills the view from the game's wrapper, and onBindPayload adds a click listener built
 * from the registry payload.
 */
package cn.brivovia.gamemanager.game.tools.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.tools.model.pojo.ToolsGame;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.item.GameViewProcessorFactory;
import cn.brivovia.search.widget.ItemClickCallback;

import com.norrirel.adapter.viewholder.ItemViewHolder;

public class ToolsGameItemViewHolder extends ItemViewHolder {

    private HorizontalGameItemView gameItemView;

    @Override
    public final void bindData(Object data) {
        ToolsGame toolsGame = (ToolsGame) data;
        super.bindData(toolsGame);
        // The view gets the wrapper, the isLast flag and the adapter position; setData then uses
        // the same "gjx" tag that the detail page is opened with.
        gameItemView.bindData(toolsGame.itemDataWrapper, toolsGame.isLast, getAdapterPosition());
        gameItemView.setData(toolsGame.itemDataWrapper, "gjx");
    }

    @Override
    public final void onBindPayload(Object data, Object payload) {
        ToolsGame toolsGame = (ToolsGame) data;
        super.onBindPayload(toolsGame, payload);
        // After the super call, payload2 is read as the ItemClickCallback that was registered with
        // this view type.
        ItemClickCallback itemClickCallback = (ItemClickCallback) this.payload2;
        itemView.setOnClickListener(new ToolsGameClickListener(this, itemClickCallback, toolsGame));
    }

    public ToolsGameItemViewHolder(View itemView) {
        super(itemView);
        // The root of the row layout must be a HorizontalGameItemView, or this cast fails.
        gameItemView = (HorizontalGameItemView) itemView;
        gameItemView.setViewProcessor(GameViewProcessorFactory.create(16));
    }
}
