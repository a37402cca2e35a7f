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
        // Installs the detail-page listener on the item view and lets it handle this tap as well
        MyFollowGameDetailClickListener detailListener = new MyFollowGameDetailClickListener(this);
        holder.itemView.setOnClickListener(detailListener);
        detailListener.onClick(v);
    }
}
