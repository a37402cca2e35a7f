/*
 * Asks the game page to switch tabs when the threads section's more control is clicked: it sends a
 * game_tab_jump_to BizMessage whose bundle action is zq_forum, then records a btn_getmore stat.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class ThreadsMoreClickListener implements View.OnClickListener {
    final GameThreadsViewHolder holder;

    ThreadsMoreClickListener(GameThreadsViewHolder gameThreadsViewHolder) {
        this.holder = gameThreadsViewHolder;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The receiver of game_tab_jump_to reads this action key; this listener does not switch
        // tabs itself.
        bundle.putString("action", "zq_forum");
        GenericFramework.getInstance().getEnvironment().sendMessage(BizMessage.create("game_tab_jump_to", bundle));
        StatManager.getInstance().recordArgs("btn_getmore", "yxzq_xq_lt");
    }
}
