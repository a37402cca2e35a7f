/*
 * Opens the game detail page for a tapped tool game row. ToolsGameFragment registers it as the
 * payload of view type 0, so each ToolsGameItemViewHolder gets it and uses it in its row's click
 * listener.
 */
package cn.brivovia.gamemanager.game.tools.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.game.tools.model.pojo.ToolsGame;
import cn.brivovia.genericframework.basic.FrameworkFacade;
import cn.brivovia.search.widget.ItemClickCallback;

final class GameItemClickListener implements ItemClickCallback {
    final ToolsGameFragment fragment;

    GameItemClickListener(ToolsGameFragment toolsGameFragment) {
        fragment = toolsGameFragment;
    }

    @Override
    public final void onItemClick(View view, Object data, int position) {
        // The data must be a ToolsGame; only its game id and the "gjx" tag are filled in, and the
        // other slots stay empty strings.
        Bundle args = GameDetailBundles.forGameRec(((ToolsGame) data).itemDataWrapper.getGameId(), "", "gjx", "", "", "");
        FrameworkFacade.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), args);
    }
}
