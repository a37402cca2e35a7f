/*
 * Starts the score-and-comment submission flow for the current game, passing its id, name and icon
 * from the holder's info with the source tag "zq_xq_yxpl".
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.util.CommentUtil;

final class GameCommentsShareClickListener implements View.OnClickListener {

    final GameCommentsViewHolder holder;

    GameCommentsShareClickListener(GameCommentsViewHolder commentsViewHolder) {
        holder = commentsViewHolder;
    }

    @Override
    public final void onClick(View v) {
        // Skipped while the holder has no info bound.
        if (holder.info != null) {
            holder.itemView.getContext();
            CommentUtil.submitScoreComment(holder.info.gameId, holder.info.gameName, "zq_xq_yxpl", holder.info.gameIcon, null);
        }
    }
}
