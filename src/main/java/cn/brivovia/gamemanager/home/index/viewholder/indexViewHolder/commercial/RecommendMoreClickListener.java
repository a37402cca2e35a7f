/*
 * When the recommendation header's "more" button is tapped, follows the panel's URL and then
 * records a statistics event. The panel data are read from the holder at tap time and cast to
 * RecommendGameData, so the holder must be bound to that type.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.RecommendGameData;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 游戏推荐试图头部：更多按钮点击，可以跳转到当前节点下个更多信息
 */
final class RecommendMoreClickListener implements View.OnClickListener {
    /**
     * 视图持有者引用
     */
    final IndexRecommendViewHolder holder;

    /**
     * 构造方法
     *
     * @param holder 视图持有者引用
     */
    RecommendMoreClickListener(IndexRecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        UrlJumper.jump(((RecommendGameData) holder.panelData).panelUrl, null);
        // The page label is "sy_feed_" followed by the block stat value; for example, block stat
        // "hot" gives "sy_feed_hot". The game ID is empty and the position is read from the
        // holder.
        StatManager.getInstance().recordWithThree("btn_more", "sy_feed_" + ((RecommendGameData) holder.panelData).blockStat, "", String.valueOf(holder.getAdapterPosition()));
    }
}
