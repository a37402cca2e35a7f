/*
 * Tells the registry which view type each play-list item uses. Every position maps to type 0,
 * which matches the single layout that PlayListPanelViewHolder registers. The stored holder
 * reference is never read.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import cn.brivovia.modules.base.pojo.PlayListGameListItem;

import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

/**
 * ItemViewType 选择器
 */
final class PlayListViewTypeSelector implements ViewTypeRegistry.PositionFinder<PlayListGameListItem> {
    /**
     * view holder 引用
     */
    final PlayListPanelViewHolder holder;

    /**
     * 构造方法
     *
     * @param holder view holder 引用
     */
    PlayListViewTypeSelector(PlayListPanelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final int findPosition(List<PlayListGameListItem> list, int position) {
        // The result is constant whatever the list or position; a second item type would need its
        // own registration and a real choice here.
        return 0;
    }
}
