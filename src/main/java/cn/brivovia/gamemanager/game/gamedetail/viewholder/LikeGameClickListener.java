/*
 * Passes the position captured at creation to the holder's openGameDetail when the entry is
 * tapped.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

final class LikeGameClickListener implements View.OnClickListener {

    final LikeGameViewHolder holder;
    final int position;

    LikeGameClickListener(LikeGameViewHolder likeGameViewHolder, int position) {
        holder = likeGameViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        holder.openGameDetail(position);
    }
}
