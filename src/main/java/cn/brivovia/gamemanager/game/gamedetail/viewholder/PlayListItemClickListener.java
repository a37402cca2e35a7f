/*
 * Opens the play list of the tapped item through KolNavigation with the item id and 0, then
 * records a stat with the list position and the item id.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.modules.base.pojo.PlayListGameListItem;
import cn.brivovia.modules.kol.KolNavigation;
import cn.brivovia.library.stat.tracking.StatManager;

final class PlayListItemClickListener implements View.OnClickListener {

    final GameDetailPlayItemViewHolder holder;
    final PlayListGameListItem item;
    /**
     * The position is given at construction, so each item needs its own listener.
     */
    final int position;

    PlayListItemClickListener(GameDetailPlayItemViewHolder playItemViewHolder, PlayListGameListItem playListGameListItem, int playItemPosition) {
        holder = playItemViewHolder;
        item = playListGameListItem;
        position = playItemPosition;
    }

    @Override
    public final void onClick(View view) {
        KolNavigation.openPlayList(item.id, 0);
        // Position goes before item id here, so position 3 and id 88 give the labels "3" and "88".
        StatManager.getInstance().recordWithThree("yxdxqy", "zq_xq", String.valueOf(position), String.valueOf(item.id));
    }
}
