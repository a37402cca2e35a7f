/*
 * Shows one recommended play list entry. The constructor uses the passed view only for its
 * context, and makes a new PlayListHorizontalItemView the root. bindData gives playListItem to
 * that view, sets its click listener with this holder, and records a show stat.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.base.pojo.PlayListGameListItem;
import cn.brivovia.modules.base.view.PlayListHorizontalItemView;

public class GameRecommendPlayItemViewHolder extends ItemViewHolder<PlayListGameListItem> {

    private PlayListHorizontalItemView playListView;
    public PlayListGameListItem playListItem;
    public int position;

    @Override
    public final void bindData(PlayListGameListItem data) {
        super.bindData(data);
        playListView.setData(playListItem);
        playListView.setOnClickListener(new PlayItemClickListener(this));
        // The stat carries the position and the item id, or an empty string when playListItem is
        // null.
        StatManager.getInstance().recordWithThree("block_playlistshow", "zq_tj",
                String.valueOf(position),playListItem != null ? String.valueOf(playListItem.id) : "");
    }

    public GameRecommendPlayItemViewHolder(View itemView){
        super(new PlayListHorizontalItemView(itemView.getContext()));
        playListView = (PlayListHorizontalItemView) this.itemView;
    }
}
