/*
 * Holder whose whole item view is a PlayListVerticalItemView. Each setData2 call passes the
 * PlayListGameListItem to that view and sets a new PlayerRecommendClickListener on the item.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub;

import android.view.View;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import cn.brivovia.modules.base.pojo.PlayListGameListItem;
import cn.brivovia.modules.base.view.PlayListVerticalItemView;

/**
 * 高手推荐
 */
public class PlayerRecommendViewHolder extends ItemViewHolder {

    PlayListVerticalItemView videoItemView;

    public PlayerRecommendViewHolder(View itemView) {
        super(itemView);
        // The cast requires the inflated root itself to be the vertical item view, not a container
        // holding it.
        videoItemView = (PlayListVerticalItemView) itemView;
    }

    @Override
    public void setData2(Object data) {
        PlayListGameListItem pojo = (PlayListGameListItem) data;
        super.setData2(pojo);

        videoItemView.setData(pojo);

        itemView.setOnClickListener(new PlayerRecommendClickListener(this, pojo));
    }
}
