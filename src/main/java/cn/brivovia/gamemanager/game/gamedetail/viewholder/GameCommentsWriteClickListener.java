/*
 * Handles the write-comment button the same way as the comments entry. It sends a
 * "game_tab_jump_to" message with action "zq_comment" so the detail page moves to its comment tab,
 * then records a stat.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;

final class GameCommentsWriteClickListener implements View.OnClickListener {

    final GameCommentsViewHolder holder;

    GameCommentsWriteClickListener(GameCommentsViewHolder commentsViewHolder) {
        holder = commentsViewHolder;
    }

    @Override
    public final void onClick(View v) {
        // Requires bound info, whose gameId goes into the stat, so taps before binding do nothing.
        if (holder.info != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "zq_comment");
            GenericFramework.getInstance().getMessageBus().send(BizMessage.create("game_tab_jump_to", bundle));
            StatManager.getInstance().recordWithSub("btn_getall", "zq_xq-yxpl", String.valueOf(holder.info.gameId));
        }
    }
}
