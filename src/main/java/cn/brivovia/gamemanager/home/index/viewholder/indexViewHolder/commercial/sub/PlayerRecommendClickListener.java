package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub;

import android.view.View;

import cn.brivovia.modules.base.pojo.PlayListGameListItem;
import cn.brivovia.modules.kol.KolHelper;

/**
 * Opens the play list of one expert recommendation, as the home play list panel does.
 */
final class PlayerRecommendClickListener implements View.OnClickListener {
    final PlayerRecommendViewHolder holder;
    final PlayListGameListItem item;

    PlayerRecommendClickListener(PlayerRecommendViewHolder holder, PlayListGameListItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        KolHelper.openKol(item.id, 0);
    }
}
