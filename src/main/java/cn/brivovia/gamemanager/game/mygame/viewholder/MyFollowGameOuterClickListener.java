package cn.brivovia.gamemanager.game.mygame.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.mygame.GameItem;

/**
 * Click handler for a followed-game row; it keeps the holder and game item so a later click can
 * open that game's detail page.
 */
final class MyFollowGameOuterClickListener implements View.OnClickListener {
    final MyFollowGameViewHolder holder;
    final GameItem gameInfo;

    MyFollowGameOuterClickListener(MyFollowGameViewHolder holder, GameItem gameInfo) {
        this.holder = holder;
        this.gameInfo = gameInfo;
    }

    @Override
    public final void onClick(View v) {
        // Only installs the detail-page listener on the item view; it does not open anything itself
        holder.itemView.setOnClickListener(new MyFollowGameDetailClickListener(this));
    }
}
