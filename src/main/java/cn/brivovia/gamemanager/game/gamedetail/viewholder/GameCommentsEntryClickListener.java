/*
 * Moves the game detail page to its comment tab when the comments entry is tapped. It sends a
 * "game_tab_jump_to" message whose bundle carries the action "zq_comment", then records a stat
 * with the game id.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class GameCommentsEntryClickListener implements View.OnClickListener {

    final GameCommentsViewHolder holder;

    GameCommentsEntryClickListener(GameCommentsViewHolder commentsViewHolder) {
        holder = commentsViewHolder;
    }

    @Override
    public final void onClick(View v) {
        // Taps before the holder is bound to game info are ignored, since the stat needs its
        // gameId.
        if (holder.info != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "zq_comment");
            GenericFramework.getInstance().getMessageBus().send(BizMessage.create("game_tab_jump_to", bundle));
            StatManager.getInstance().recordWithSub("btn_getall", "zq_xq-yxpl", String.valueOf(holder.info.gameId));
        }
    }
}
