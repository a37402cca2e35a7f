/*
 * Shows one play-list entry on the game detail page. The item view itself serves as the entry
 * view, so initViews just casts it. updateContent then gives it the item, attaches a click
 * listener and records an exposure stat.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.base.pojo.PlayListGameListItem;
import cn.brivovia.modules.base.view.PlayListHorizontalItemView;

/**
 * 玩法精选列表的 Item View.
 */
public class GameDetailPlayItemViewHolder extends GameDetailBaseViewHolder {

    private PlayListHorizontalItemView playItemView;

    public GameDetailPlayItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void updateContent() {
        // Any other payload, or a missing data2, leaves the view untouched and records nothing.
        if (data2 != null && data2.data instanceof PlayListGameListItem) {
            PlayListGameListItem item = (PlayListGameListItem) data2.data;
            playItemView.setData(item);

            // If no detail params were set, the listener and the stat both get 0 as the game id.
            int gameId = 0;
            if (info != null) {
                gameId = info.gameId;
            }
            playItemView.setOnClickListener(new PlayListItemClickListener(this, item, gameId));
            //统计
            StatManager.getInstance().recordWithThree("block_playlistshow", "zq_xq", String.valueOf(gameId), String.valueOf(item.id));
        }
    }

    @Override
    public final void initViews() {
        // This cast requires the holder to be inflated with a PlayListHorizontalItemView as its
        // root.
        playItemView = (PlayListHorizontalItemView) itemView;
    }
}
