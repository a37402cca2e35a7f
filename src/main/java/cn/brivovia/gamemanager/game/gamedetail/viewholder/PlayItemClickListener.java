/*
 * Opens the recommended play list bound to a play item and records a stat with the holder's
 * position and the list id.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.kol.KolNavigation;

final class PlayItemClickListener implements View.OnClickListener {
    final GameRecommendPlayItemViewHolder holder;

    PlayItemClickListener(GameRecommendPlayItemViewHolder gameRecommendPlayItemViewHolder) {
        this.holder = gameRecommendPlayItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // With no playListItem bound, the click does nothing and nothing is recorded.
        if (this.holder.playListItem != null) {
            KolNavigation.openPlayList(this.holder.playListItem.id, 0);
            StatManager.getInstance().recordWithThree("yxdxqy", "zq_tj", String.valueOf(this.holder.position), String.valueOf(this.holder.playListItem.id));
        }
    }
}
