/*
 * Forwards a tap on a player image to the owning adapter's imageClickListener along with that
 * image's info. The listener is looked up at click time, and the tap does nothing while it is
 * null.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;

final class PlayerImageClickListener implements View.OnClickListener {

    final GamePlayerImgAdapter.PlayerPicImageViewHolder holder;
    final GamePlayerImgInfo info;

    PlayerImageClickListener(GamePlayerImgAdapter.PlayerPicImageViewHolder holder, GamePlayerImgInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        if (holder.owner.imageClickListener != null) {
            holder.owner.imageClickListener.onImageClick(info);
        }
    }
}
