/*
 * Gives the adapter a view type for a list position by returning that recommend item's own
 * itemType. The position must be inside the list, or get throws.
 */
package cn.brivovia.gamemanager.download.fragment;

import java.util.List;

import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

/**
 * 以推荐项自身的类型作为视图类型
 */
final class RecommendItemTypeResolver implements ViewTypeRegistry.PositionFinder<RecommendItem> {
    final DownLoadManagerFragment fragment;

    RecommendItemTypeResolver(DownLoadManagerFragment downLoadManagerFragment) {
        this.fragment = downLoadManagerFragment;
    }

    @Override
    public final int findPosition(List<RecommendItem> items, int position) {
        RecommendItem item = items.get(position);
        return item.itemType;
    }
}
