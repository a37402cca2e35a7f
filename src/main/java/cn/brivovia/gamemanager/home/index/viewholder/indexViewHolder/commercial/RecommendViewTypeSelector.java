/*
 * Tells the registry which view type each recommendation item uses. Every item maps to type 0, so
 * all items share one layout. The stored holder reference is never read.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.subPojo.IndexRecommend;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

/**
 * 为 RecyclerView 提供 item view 的选择器
 */
final class RecommendViewTypeSelector implements ViewTypeRegistry.PositionFinder<IndexRecommend> {
    /**
     * 视图持有者
     */
    final IndexRecommendViewHolder holder;

    /**
     * 统一构造函数
     *
     * @param holder 视图持有者
     */
    RecommendViewTypeSelector(IndexRecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final int findPosition(List<IndexRecommend> data, int position) {
        // 此处只有一个 itemType ，固定返回 0
        return 0;
    }
}
