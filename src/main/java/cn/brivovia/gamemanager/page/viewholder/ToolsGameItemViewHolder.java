/*
 * Row holder for a ToolsGame drawn by a HorizontalGameToolItemView. Clicks are reported through
 * its own OnItemClickListener, and a "game_show" stat is logged while the row stays visible.
 * onRecycle leads to bindGame, which pushes the Game into the view; onBindEntryWithArgs leads to
 * bindGameWithClick, which wires the click.
 */
package cn.brivovia.gamemanager.page.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.icon.ResourceIds;
import cn.brivovia.gamemanager.page.model.pojo.ToolsGame;
import cn.brivovia.gamemanager.recommend.HorizontalGameToolItemView;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

public class ToolsGameItemViewHolder extends BizLogItemViewHolder {

    public static final int TYPE_DEFAULT = 0;
    public static final int layoutId = ResourceIds.layout.layout_tools_game_item_vh;

    private HorizontalGameToolItemView gameItemView;

    public ToolsGameItemViewHolder(View itemView) {
        super(itemView);
        // The layout root itself must be a HorizontalGameToolItemView, or this cast throws.
        gameItemView = (HorizontalGameToolItemView)itemView;
    }

    public void bindGame(final ToolsGame toolsGame) {

        super.onRecycle(toolsGame);
        gameItemView.setData(toolsGame.itemDataWrapper);
    }

    public void bindGameWithClick(final ToolsGame toolsGame, Object arg) {
        super.onBindEntryWithArgs(toolsGame, arg);
        // The listener is captured at bind time, so a listener set later is not seen until the
        // next bind. The position is read when the click happens.
        final OnItemClickListener listener = (OnItemClickListener) getListener();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, toolsGame, getItemPosition());
                }
            }
        });
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();

        // Casts the bound data to ToolsGame and reads the id of its wrapped game for the stat.
        BizLogBuilder.ofStat("game_show")
                .put("game_id", ((ToolsGame)getData()).itemDataWrapper.getGameId())
                .commit();

    }

    @Override
    public void onBindEntryWithArgs(Object data, Object arg) {
        bindGameWithClick((ToolsGame)data, arg);
    }

    @Override
    public void onRecycle(Object data) {
        bindGame((ToolsGame)data);
    }

    public  interface OnItemClickListener<D> {
        void onItemClick(View view, D data, int position);
    }

}
